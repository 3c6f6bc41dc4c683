/*
 * The query for attendance file versions: employees, current versions or all, added filters,
 * properties and order.
 */
package kd.wtc.wtbs.common.model.attfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kd.bos.orm.query.QFilter;

/**
 * Holds the conditions that AttFileQueryServiceImpl turns into filters for attendance file
 * versions.
 */
public class AttFileQueryParam {

    private boolean authCheck;
    /**
     * Null means no employee filter, while an empty set is still passed on as a filter.
     */
    private Set<Long> employeeSetIds;
    /**
     * Comma-separated fields to select; null or zero-length selects ALL_PROPS.
     */
    private String properties;
    /**
     * Defaults to TRUE. Only FALSE lets AttFileQueryServiceImpl return versions that are not
     * current, and null acts like TRUE.
     */
    private Boolean beCurrent = Boolean.TRUE;
    private String orderBy;
    /**
     * getQFilters returns this live list, so adding to it directly or through andQFilter changes
     * the query. Every filter here is ANDed with the service's own filters.
     */
    private final List<QFilter> qFilters = new ArrayList<>(4);

    public AttFileQueryParam() {
    }

    public AttFileQueryParam(boolean authCheck) {
        this.authCheck = authCheck;
    }

    public void setAuthCheck(boolean authCheck) {
        this.authCheck = authCheck;
    }

    public Set<Long> getEmployeeSetIds() {
        return employeeSetIds;
    }

    public void setEmployeeSetIds(Set<Long> employeeSetIds) {
        this.employeeSetIds = employeeSetIds;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public Boolean getBeCurrent() {
        return beCurrent;
    }

    public void setBeCurrent(Boolean beCurrent) {
        this.beCurrent = beCurrent;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public List<QFilter> getQFilters() {
        return qFilters;
    }

    public void andQFilter(QFilter qFilter) {
        qFilters.add(qFilter);
    }
}
