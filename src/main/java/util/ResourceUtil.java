package util;

import android.content.Context;

/**
 * Looks resources up by name in the app's package; 0 where there is none.
 */
public final class ResourceUtil {
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static String getString(Context context, String name) {
        // For an unknown name getIdentifier gives 0, and getString(0) then throws
        // Resources.NotFoundException rather than returning 0.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
