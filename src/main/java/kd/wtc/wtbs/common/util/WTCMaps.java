/*
 * Null-safe emptiness check for maps.
 */
package kd.wtc.wtbs.common.util;

import java.util.Map;

public class WTCMaps {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
