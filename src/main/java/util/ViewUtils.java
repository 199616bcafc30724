package util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
    /**
     * Detaches the view from its parent, so it can be added elsewhere.
     */
    public static void prepareView(View view) {
        // A view with no parent, or a parent that is not a ViewGroup, is left as is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
