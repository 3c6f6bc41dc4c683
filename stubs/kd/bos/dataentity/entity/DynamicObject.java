/*
 * Stand-in for the host platform's record: a map of field values with case-insensitive names. A
 * dotted name that no field holds walks the referenced DynamicObjects, e.g. "qttype.id".
 */
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String name, Object value) {
        values.put(name.toLowerCase(), value);
    }

    public Object get(String name) {
        String key = name.toLowerCase();
        int dot = key.indexOf('.');
        if (values.containsKey(key) || dot < 0) {
            return values.get(key);
        }
        Object ref = values.get(key.substring(0, dot));
        return ref instanceof DynamicObject ? ((DynamicObject) ref).get(key.substring(dot + 1)) : null;
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public BigDecimal getBigDecimal(String name) {
        return (BigDecimal) get(name);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
