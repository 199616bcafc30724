package app.bridge;

import e.a.c.a.i;

/**
 * Levels are cumulative: a level that enables verbose also enables info.
 */
public class LogLevels {
    static Integer getLogLevel(i call) {
        return call.a("logLevel");
    }

    static boolean isInfoEnabled(int level) {
        return level >= 1;
    }

    static boolean isVerboseEnabled(int level) {
        return level >= 2;
    }
}
