/*
 * The business query for attendance confirmation records, made from the SDK query.
 */
package kd.wtc.wtp.common.model.attconfirm;

import java.util.Date;
import java.util.Set;

import kd.sdk.wtc.wtp.business.attconfirm.AttConfirmRecordSDKQueryParam;

/**
 * Business-side confirmation-record query, filled only through fromSDKParam because it has no
 * setters.
 */
public class AttConfirmRecordQueryParam {

    private Set<Long> attFileBoIdSet;
    private Date startDate;
    private Date endDate;

    public static AttConfirmRecordQueryParam fromSDKParam(AttConfirmRecordSDKQueryParam sdkParam) {
        AttConfirmRecordQueryParam param = new AttConfirmRecordQueryParam();
        // The set and dates are shared, not copied: the new param holds the SDK param's own Set
        // instance, so later changes to that set show in both.
        param.attFileBoIdSet = sdkParam.getAttFileBoIdSet();
        param.startDate = sdkParam.getStartDate();
        param.endDate = sdkParam.getEndDate();
        return param;
    }

    public Set<Long> getAttFileBoIdSet() {
        return attFileBoIdSet;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
