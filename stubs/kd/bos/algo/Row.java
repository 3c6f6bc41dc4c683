/*
 * Stand-in for the host platform's data set row: reads the selected fields of one record. Reading
 * a field that the query did not select fails, as on the platform.
 */
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class Row {

    private final DynamicObject record;
    private final List<String> fields;

    public Row(DynamicObject record, List<String> fields) {
        this.record = record;
        this.fields = fields;
    }

    private Object value(String name) {
        if (!fields.contains(name.toLowerCase())) {
            throw new IllegalArgumentException("field not selected: " + name);
        }
        return record.get(name);
    }

    public String getString(String name) {
        Object value = value(name);
        return value == null ? null : value.toString();
    }

    public Long getLong(String name) {
        Object value = value(name);
        return value == null ? null : ((Number) value).longValue();
    }

    public BigDecimal getBigDecimal(String name) {
        return (BigDecimal) value(name);
    }
}
