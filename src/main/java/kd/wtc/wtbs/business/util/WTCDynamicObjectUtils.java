/*
 * Reads base data ids from records.
 */
package kd.wtc.wtbs.business.util;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Gets an id from a field that holds either a record or a plain number.
 */
public class WTCDynamicObjectUtils {

    /**
     * 引用字段取其引用记录的id，否则取字段本身的数值
     */
    public static long getBaseDataId(DynamicObject dy, String field) {
        Object value = dy.get(field);
        // For example, file1's employee field holds emp1, which gives 1001.
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getLong("id");
        }
        return dy.getLong(field);
    }
}
