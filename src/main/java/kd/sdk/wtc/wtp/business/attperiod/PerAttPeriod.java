/*
 * The SDK's personal attendance period: the employee, the file and the period with its own dates.
 */
package kd.sdk.wtc.wtp.business.attperiod;

import java.util.Date;

/**
 * description: 人员考勤期间对外服务对象
 */
public class PerAttPeriod {

    /**
     * Carries one personal attendance period for SDK callers: the employee, file boid, file
     * version and attendance period ids, plus the person's own start and end. It has fewer fields
     * than kd.wtc.wtbs.common.model.period.PerAttPeriod, lacking the attendance period's dates and
     * the year-month.
     */
    private long employeeId;
    private long fileBoId;
    private long fileId;
    /**
     * Ids are primitive longs, so an id that is never set reads as 0 rather than null.
     */
    private long attPeriodId;
    private long periodId;
    /**
     * These are the person's own period dates, not the attendance period's dates.
     */
    private Date perAttPeriodStartDate;
    private Date perAttPeriodEndDate;

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public long getFileBoId() {
        return fileBoId;
    }

    public void setFileBoId(long fileBoId) {
        this.fileBoId = fileBoId;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public long getAttPeriodId() {
        return attPeriodId;
    }

    public void setAttPeriodId(long attPeriodId) {
        this.attPeriodId = attPeriodId;
    }

    public long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(long periodId) {
        this.periodId = periodId;
    }

    public Date getPerAttPeriodStartDate() {
        return perAttPeriodStartDate;
    }

    public void setPerAttPeriodStartDate(Date perAttPeriodStartDate) {
        this.perAttPeriodStartDate = perAttPeriodStartDate;
    }

    public Date getPerAttPeriodEndDate() {
        return perAttPeriodEndDate;
    }

    public void setPerAttPeriodEndDate(Date perAttPeriodEndDate) {
        this.perAttPeriodEndDate = perAttPeriodEndDate;
    }
}
