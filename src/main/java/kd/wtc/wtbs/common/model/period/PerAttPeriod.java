/*
 * A personal attendance period (wtp_perattperiod) with its attendance period's dates.
 */
package kd.wtc.wtbs.common.model.period;

import java.util.Date;

/**
 * description: 人员考勤期间
 */
public class PerAttPeriod {

    /**
     * Holds one wtp_perattperiod row as PerAttPeriodQueryServiceImpl fills it, with the referenced
     * attendance period's dates kept next to the person's own period dates. All ids are primitive
     * longs, so an unset id reads as 0.
     */
    private long employeeId;
    /**
     * The file boid comes from attfilebo.id, the id the query filters on; fileId comes from
     * attfile.id.
     */
    private long fileBoId;
    private long fileId;
    /**
     * Id of the referenced attendance period (attperiod.id); periodId below is the
     * wtp_perattperiod row's own id.
     */
    private long attPeriodId;
    private long periodId;
    /**
     * The person's period dates, perattbegindate and perattenddate, which the query's date filter
     * compares against.
     */
    private Date perAttBeginDate;
    private Date perAttEndDate;
    /**
     * Dates of the referenced attendance period, read through attperiod.startdate and
     * attperiod.enddate.
     */
    private Date attPeriodStartDate;
    private Date attPeriodEndDate;
    /**
     * The year and month the period belongs to, stored as text such as 202601 in HostExample's
     * data.
     */
    private String ascriptionYearMonth;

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

    public Date getPerAttBeginDate() {
        return perAttBeginDate;
    }

    public void setPerAttBeginDate(Date perAttBeginDate) {
        this.perAttBeginDate = perAttBeginDate;
    }

    public Date getPerAttEndDate() {
        return perAttEndDate;
    }

    public void setPerAttEndDate(Date perAttEndDate) {
        this.perAttEndDate = perAttEndDate;
    }

    public Date getAttPeriodStartDate() {
        return attPeriodStartDate;
    }

    public void setAttPeriodStartDate(Date attPeriodStartDate) {
        this.attPeriodStartDate = attPeriodStartDate;
    }

    public Date getAttPeriodEndDate() {
        return attPeriodEndDate;
    }

    public void setAttPeriodEndDate(Date attPeriodEndDate) {
        this.attPeriodEndDate = attPeriodEndDate;
    }

    public String getAscriptionYearMonth() {
        return ascriptionYearMonth;
    }

    public void setAscriptionYearMonth(String ascriptionYearMonth) {
        this.ascriptionYearMonth = ascriptionYearMonth;
    }
}
