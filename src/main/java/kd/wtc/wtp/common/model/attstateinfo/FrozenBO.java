/*
 * A file's frozen span: start and end.
 */
package kd.wtc.wtp.common.model.attstateinfo;

import java.util.Date;

/**
 * Holds a frozen span's start and end in final fields set once by the constructor, with no
 * ordering or null check.
 */
public class FrozenBO {

    private final Date start;
    private final Date end;

    public FrozenBO(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }
}
