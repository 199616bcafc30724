// Stand-in for the Feiao ad SDK (kept under its obfuscated names): plain behaviour, no network.
package c.c.a;

import android.content.Context;

/**
 * The SDK's entry: a(context, appId, appKey) starts it.
 */
public class a_2 {
    private static String appId;
    private static String appKey;

    public static void a(Context context, String appId, String appKey) {
        a_2.appId = appId;
        a_2.appKey = appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }
}
