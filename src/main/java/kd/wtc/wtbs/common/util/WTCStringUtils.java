/*
 * Null-safe string checks and joining.
 */
package kd.wtc.wtbs.common.util;

/**
 * Checks strings for null or zero length and joins parts with commas.
 */
public class WTCStringUtils {

    public static boolean isEmpty(String text) {
        // Spaces count as content, because nothing is trimmed.
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static String joinOnComma(String[] parts) {
        return String.join(",", parts);
    }
}
