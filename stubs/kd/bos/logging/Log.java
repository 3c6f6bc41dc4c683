/*
 * Stand-in for the host platform's log: hands each call on to an slf4j logger.
 */
package kd.bos.logging;

import org.slf4j.Logger;

public class Log {

    private final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    public void debug(String format, Object... args) {
        logger.debug(format, args);
    }

    public void info(String format, Object... args) {
        logger.info(format, args);
    }

    public void warn(String message, Throwable t) {
        logger.warn(message, t);
    }

    public void error(String message, Throwable t) {
        logger.error(message, t);
    }
}
