/* Stand-in for the host's logger factory. */
package com.fenvolin.lib.log;

public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getDefaultLogger() {
        return new Logger("default");
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public static Logger getLogger(Class<?> type) {
        return new Logger(type.getSimpleName());
    }
}
