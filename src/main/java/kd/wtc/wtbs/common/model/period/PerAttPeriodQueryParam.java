/*
 * The query for personal attendance periods: files and an optional date range.
 */
package kd.wtc.wtbs.common.model.period;

import java.util.Date;
import java.util.Set;

/**
 * Carries the file boids and optional dates of a personal period query.
 */
public class PerAttPeriodQueryParam {

    private Set<Long> attFileBoIdSet;
    /**
     * The dates apply only when both are set; otherwise PerAttPeriodQueryServiceImpl returns every
     * period of the files.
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
