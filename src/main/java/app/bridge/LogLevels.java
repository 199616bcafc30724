/*
 * Reads a call's logLevel argument and checks it against thresholds: 1 or more enables info, 2 or
 * more enables verbose.
 */
package app.bridge;

import io.flutter.plugin.common.MethodCall;

public class LogLevels {
    static Integer getLogLevel(MethodCall call) {
        return call.argument("logLevel");
    }

    static boolean isInfoEnabled(int level) {
        return level >= 1;
    }

    static boolean isVerboseEnabled(int level) {
        return level >= 2;
    }
}
