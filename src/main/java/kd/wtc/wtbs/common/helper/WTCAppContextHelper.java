/*
 * Reads the project's parameters, which the JVM's system properties carry.
 */
package kd.wtc.wtbs.common.helper;

public class WTCAppContextHelper {

    private static final ProjectParams PROJECT_PARAMS = new ProjectParams();

    public static ProjectParams getProjectParams() {
        return PROJECT_PARAMS;
    }

    public static class ProjectParams {

        public Integer getInteger(String key, Integer defaultValue) {
            return Integer.getInteger(key, defaultValue);
        }
    }
}
