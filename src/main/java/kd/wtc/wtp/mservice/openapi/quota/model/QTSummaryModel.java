/*
 * One file's totals of one quota type, as POST /quota/getQuotSummary answers them.
 */
package kd.wtc.wtp.mservice.openapi.quota.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 定额汇总数据
 */
public class QTSummaryModel implements Serializable {
    /**
     * Holds one answer row of the quota summary: the person, file, org and admin org, the quota
     * type with its display unit, and BigDecimal totals over the matching line details of one file
     * and one type. Every member is a plain bean property with no logic, filled through setters
     * and read back through getters when the answer is built or serialized.
     */
    private static final long serialVersionUID = 1L;

    /**
     * In the summary test, file F10 whose employee number is E10 comes back with E10 here.
     */
    private String attPersonNumber;
    private String fileNumber;
    private String orgNumber;
    private String orgName;
    private String adminOrgNumber;
    private String adminOrgName;
    private String qtTypeNumber;
    private String qtTypeName;
    /**
     * Holds the unit's display name rather than its code: in the summary test a type saved with
     * unit code D comes back as 天.
     */
    private String unit;
    /**
     * A sum over the file's matching rows: in the summary test the two type 11 rows of file 10 own
     * 5 and 3, giving 8.
     */
    private BigDecimal ownValue;
    private BigDecimal usableValue;
    private BigDecimal freezeValue;
    private BigDecimal usedValue;
    private BigDecimal canBeOdValue;
    private BigDecimal useOdValue;
    /**
     * In the summary test, carry-down records holding cdedvalue 1 and settlementvalue 0.5 give 1.5
     * here, so both kinds of value count.
     */
    private BigDecimal carryDownedValue;
    /**
     * The summary test expects 3 here for file 10 and type 11, whose rows hold a carry-down
     * pastvalue of 2 and an invalidvalue of 1.
     */
    private BigDecimal pastValue;
    /**
     * The summary test expects 1 here, matching the departvalue of 1 in one carry-down record.
     */
    private BigDecimal departValue;

    public String getAttPersonNumber() {
        return attPersonNumber;
    }

    public void setAttPersonNumber(String attPersonNumber) {
        this.attPersonNumber = attPersonNumber;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public String getOrgNumber() {
        return orgNumber;
    }

    public void setOrgNumber(String orgNumber) {
        this.orgNumber = orgNumber;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAdminOrgNumber() {
        return adminOrgNumber;
    }

    public void setAdminOrgNumber(String adminOrgNumber) {
        this.adminOrgNumber = adminOrgNumber;
    }

    public String getAdminOrgName() {
        return adminOrgName;
    }

    public void setAdminOrgName(String adminOrgName) {
        this.adminOrgName = adminOrgName;
    }

    public String getQtTypeNumber() {
        return qtTypeNumber;
    }

    public void setQtTypeNumber(String qtTypeNumber) {
        this.qtTypeNumber = qtTypeNumber;
    }

    public String getQtTypeName() {
        return qtTypeName;
    }

    public void setQtTypeName(String qtTypeName) {
        this.qtTypeName = qtTypeName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getOwnValue() {
        return ownValue;
    }

    public void setOwnValue(BigDecimal ownValue) {
        this.ownValue = ownValue;
    }

    public BigDecimal getUsableValue() {
        return usableValue;
    }

    public void setUsableValue(BigDecimal usableValue) {
        this.usableValue = usableValue;
    }

    public BigDecimal getFreezeValue() {
        return freezeValue;
    }

    public void setFreezeValue(BigDecimal freezeValue) {
        this.freezeValue = freezeValue;
    }

    public BigDecimal getUsedValue() {
        return usedValue;
    }

    public void setUsedValue(BigDecimal usedValue) {
        this.usedValue = usedValue;
    }

    public BigDecimal getCanBeOdValue() {
        return canBeOdValue;
    }

    public void setCanBeOdValue(BigDecimal canBeOdValue) {
        this.canBeOdValue = canBeOdValue;
    }

    public BigDecimal getUseOdValue() {
        return useOdValue;
    }

    public void setUseOdValue(BigDecimal useOdValue) {
        this.useOdValue = useOdValue;
    }

    public BigDecimal getCarryDownedValue() {
        return carryDownedValue;
    }

    public void setCarryDownedValue(BigDecimal carryDownedValue) {
        this.carryDownedValue = carryDownedValue;
    }

    public BigDecimal getPastValue() {
        return pastValue;
    }

    public void setPastValue(BigDecimal pastValue) {
        this.pastValue = pastValue;
    }

    public BigDecimal getDepartValue() {
        return departValue;
    }

    public void setDepartValue(BigDecimal departValue) {
        this.departValue = departValue;
    }
}
