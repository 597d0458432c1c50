package com.dorrorix.utils;

/**
 * Log helpers; the tagged variants produce no output.
 */
public class Logger {

    /**
     * msg must not be null; toString is called before delegating.
     */
    public static void error(Object msg) {
        error("applog", msg.toString());
    }

    /**
     * Intentionally has an empty body, so no logging reaches the system log.
     */
    public static void error(Object tag, Object msg) {
    }

    public static void debug(Object msg) {
        debug("applog", msg.toString());
    }

    public static void debug(Object tag, Object msg) {
    }
}
