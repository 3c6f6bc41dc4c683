/*
 * Date helpers: day starts, adding days, parsing by pattern and overlap of [start, end) spans.
 */
package kd.wtc.wtbs.common.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers built on Calendar and SimpleDateFormat, using the default time zone and locale.
 */
public class WTCDateUtils {

    public static Date getDayStart(Date date) {
        // Null passes through as null, here and in addDays.
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date addDays(Date date, int days) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Negative days go back, and month ends roll over: 2026-01-31 plus 1 gives 2026-02-01.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * 按格式解析日期，整段文本须符合格式，否则返回null
     */
    public static Date str2Date(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Non-lenient parsing rejects 2026-02-30 instead of rolling it into March.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        // A failed parse leaves the index at 0, and trailing text such as 2026-01-01x stops it at
        // 10 of 11 characters, so both cases give null.
        return position.getIndex() == text.length() ? date : null;
    }

    /**
     * 左闭右开区间[start1, end1)与[start2, end2)是否相交
     */
    public static boolean hasIntersectionLCRO(Date start1, Date end1, Date start2, Date end2) {
        // Touching ends do not meet: [Jan 1, Jan 2) and [Jan 2, Jan 3) give false, because Jan 2
        // is not before Jan 2.
        return start1.before(end2) && start2.before(end1);
    }
}
