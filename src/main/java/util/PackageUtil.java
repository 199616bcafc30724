/*
 * Helpers the ad code uses to check for, launch and open other apps, convert between pixels and
 * dp, and encode request parameters as a form.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public final class PackageUtil {

    public static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which is the
            // only way a non-empty name gets false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        // A package with no launcher activity gives a null intent, and then nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Starts the app that handles url; false when none does.
     */
    public static boolean canOpen(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the start work from a non-activity context. Any failure, such as no
            // app for the url, is caught and becomes false.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Pixels to dp, rounded.
     */
    public static int convertSize(Context context, int px) {
        // Adding 0.5 before the cast rounds to the nearest value: 300 px at density 2.0 gives
        // 150.5, which is cast to 150.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        // 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, so the result is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The params as a URL-encoded form, "k=v&k2=v2"; "" for none.
     */
    public static String toParamString(JSONObject params) {
        StringBuilder form = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (form.length() > 0) {
                    form.append('&');
                }
                // Key and value are both URL-encoded as UTF-8, so a value "a b" becomes "a+b".
                // Pairs come out in the JSONObject's key order.
                form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(params.optString(key), "UTF-8"));
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
        return form.toString();
    }
}
