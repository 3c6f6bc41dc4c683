/*
 * The request fields that quota open API queries share; fastjson binds a JSON body to them.
 */
package kd.wtc.wtp.mservice.openapi.quota.model;

import java.io.Serializable;
import java.util.List;

/**
 * 定额查询请求公共参数，日期格式为yyyy-MM-dd
 */
public abstract class AbsQTQueryReq implements Serializable {
    /**
     * Carries the query criteria that quota open API requests share, as plain bean properties: the
     * file keys, the quota type by id or by number, and use and generation date bounds. Each field
     * has a plain getter and setter, and fastjson fills them by property name from a JSON body.
     * Nothing is checked here, and the dates stay the raw strings the caller sent.
     */
    private static final long serialVersionUID = 1L;

    private List<Long> attFileBoIds;
    /**
     * A primitive long, so a body without qtTypeId leaves it at 0 rather than null; the open API
     * test then relies on qtTypeNumber alone.
     */
    private long qtTypeId;
    private String qtTypeNumber;
    private String useStartDate;
    private String useEndDate;
    private String genStartDate;
    private String genEndDate;

    public List<Long> getAttFileBoIds() {
        return attFileBoIds;
    }

    public void setAttFileBoIds(List<Long> attFileBoIds) {
        this.attFileBoIds = attFileBoIds;
    }

    public long getQtTypeId() {
        return qtTypeId;
    }

    public void setQtTypeId(long qtTypeId) {
        this.qtTypeId = qtTypeId;
    }

    public String getQtTypeNumber() {
        return qtTypeNumber;
    }

    public void setQtTypeNumber(String qtTypeNumber) {
        this.qtTypeNumber = qtTypeNumber;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    public void setUseStartDate(String useStartDate) {
        this.useStartDate = useStartDate;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(String useEndDate) {
        this.useEndDate = useEndDate;
    }

    public String getGenStartDate() {
        return genStartDate;
    }

    public void setGenStartDate(String genStartDate) {
        this.genStartDate = genStartDate;
    }

    public String getGenEndDate() {
        return genEndDate;
    }

    public void setGenEndDate(String genEndDate) {
        this.genEndDate = genEndDate;
    }
}
