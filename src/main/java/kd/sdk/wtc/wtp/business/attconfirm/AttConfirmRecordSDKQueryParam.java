/*
 * The SDK query for attendance confirmation records: files and dates, each optional.
 */
package kd.sdk.wtc.wtp.business.attconfirm;

import java.util.Date;
import java.util.Set;

/**
 * description: 考勤确认记录查询参数
 */
public class AttConfirmRecordSDKQueryParam {

    /**
     * Holds the file boids and dates of a confirmation-record query; fromSDKParam copies all three
     * fields into the business query.
     */
    private Set<Long> attFileBoIdSet;
    /**
     * A null start or end puts no bound on that side in AttConfirmQueryServiceImpl, and a null or
     * empty set matches all files.
     */
    private Date startDate;
    private Date endDate;

    public Set<Long> getAttFileBoIdSet() {
        return attFileBoIdSet;
    }

    public void setAttFileBoIdSet(Set<Long> attFileBoIdSet) {
        this.attFileBoIdSet = attFileBoIdSet;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
