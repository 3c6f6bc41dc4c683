/*
 * A closed date range [start, end] and the filter that keeps rows whose own span meets it.
 */
package kd.wtc.wtbs.common.model;

import java.util.Date;

import kd.bos.orm.query.QFilter;
import kd.wtc.wtbs.common.util.WTCDateUtils;

public class DateRange {

    private final Date start;
    private final Date end;

    private DateRange(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    /**
     * 任一端为空或开始晚于结束时返回null
     */
    public static DateRange range(Date start, Date end) {
        if (start == null || end == null || start.after(end)) {
            return null;
        }
        return new DateRange(start, end);
    }

    public static DateRange singleDay(Date date) {
        Date dayStart = WTCDateUtils.getDayStart(date);
        return new DateRange(dayStart, dayStart);
    }

    /**
     * 行的[startField, endField]与本闭区间相交
     */
    public QFilter getFilterIntersectionLCRC(String startField, String endField) {
        return new QFilter(startField, "<=", end).and(endField, ">=", start);
    }
}
