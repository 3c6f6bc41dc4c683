/*
 * Stand-in for the host platform's query filter: "property cp value" with cp "=", "in", ">=" or
 * "<=", and further filters joined by and/or, which test reads as SQL does (AND before OR). A
 * reference compared with a plain value compares the referenced record's id; numbers compare by
 * value.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> nests = new ArrayList<>();
    private final List<Boolean> nestIsOr = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        nests.add(filter);
        nestIsOr.add(Boolean.FALSE);
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter filter) {
        nests.add(filter);
        nestIsOr.add(Boolean.TRUE);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public boolean test(DynamicObject record) {
        boolean anyTerm = false;
        boolean term = matches(record);
        for (int i = 0; i < nests.size(); i++) {
            boolean next = nests.get(i).test(record);
            if (nestIsOr.get(i)) {
                anyTerm |= term;
                term = next;
            } else {
                term &= next;
            }
        }
        return anyTerm || term;
    }

    private boolean matches(DynamicObject record) {
        Object field = record.get(property);
        if ("in".equals(cp)) {
            return ((Collection<?>) value).stream().anyMatch(v -> Integer.valueOf(0).equals(compare(field, v)));
        }
        Integer result = compare(field, value);
        if (result == null) {
            return false;
        }
        switch (cp) {
            case "=":
                return result == 0;
            case ">=":
                return result >= 0;
            case "<=":
                return result <= 0;
            // Operators other than these, such as ">", "<" or "like", throw here, whereas the
            // platform's QFilter accepts them.
            default:
                throw new IllegalArgumentException("unsupported cp: " + cp);
        }
    }

    /** null when the two can't be compared, as SQL treats null. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Integer compare(Object field, Object value) {
        if (field instanceof DynamicObject && !(value instanceof DynamicObject)) {
            field = ((DynamicObject) field).get("id");
        }
        if (field == null || value == null) {
            return null;
        }
        if (field instanceof Number && value instanceof Number) {
            return new BigDecimal(field.toString()).compareTo(new BigDecimal(value.toString()));
        }
        if (field instanceof Comparable && field.getClass().isInstance(value)) {
            return ((Comparable) field).compareTo(value);
        }
        return field.equals(value) ? 0 : null;
    }
}
