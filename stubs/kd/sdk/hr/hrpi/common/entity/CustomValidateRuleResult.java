/*
 * Stand-in for the host HR platform's validate answer: success until set, and the relations refused.
 */
package kd.sdk.hr.hrpi.common.entity;

import java.util.List;

public class CustomValidateRuleResult {

    private boolean success = true;
    private List<CustomValidateErrorResult> empPosOrgRelErrorInfoList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<CustomValidateErrorResult> getEmpPosOrgRelErrorInfoList() {
        return empPosOrgRelErrorInfoList;
    }

    public void setEmpPosOrgRelErrorInfoList(List<CustomValidateErrorResult> empPosOrgRelErrorInfoList) {
        this.empPosOrgRelErrorInfoList = empPosOrgRelErrorInfoList;
    }
}
