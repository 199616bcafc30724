package util;

import android.util.Log;

/**
 * Debug output goes to the log only while AdCache.debug is on; exceptions always do.
 */
public final class Logger {
    public static void log(String msg) {
        log(AdCache.TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (AdCache.debug) {
            Log.d(tag, msg);
        }
    }

    /**
     * This is the same as log: Log.d, and only while debug is on.
     */
    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (AdCache.debug) {
            Log.i(tag, msg);
        }
    }

    public static void printException(Throwable e) {
        // String.valueOf keeps Log.e from getting a null message. An exception without a message
        // logs as "null".
        Log.e(AdCache.TAG, String.valueOf(e.getMessage()), e);
    }
}
