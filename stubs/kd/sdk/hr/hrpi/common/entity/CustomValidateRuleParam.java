/*
 * Stand-in for the host HR platform's validate request: the employee position relation ids.
 */
package kd.sdk.hr.hrpi.common.entity;

import java.util.List;

public class CustomValidateRuleParam {

    private List<Long> empPosOrgRelIdList;

    public List<Long> getEmpPosOrgRelIdList() {
        return empPosOrgRelIdList;
    }

    public void setEmpPosOrgRelIdList(List<Long> empPosOrgRelIdList) {
        this.empPosOrgRelIdList = empPosOrgRelIdList;
    }
}
