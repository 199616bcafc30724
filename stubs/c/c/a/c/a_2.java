// Stand-in for the Feiao ad SDK (kept under its obfuscated names): plain behaviour, no network.
package c.c.a.c;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Banner: g(width, height) sets the size in px, f() loads. The ad is a solid box (a tap is a
 * click) with a small close box in its corner.
 */
public class a_2 {
    private final Activity activity;
    private final String code;
    private final c.c.a.b.a_2 listener;
    private int width;
    private int height;

    public a_2(Activity activity, String code, c.c.a.b.a_2 listener) {
        this.activity = activity;
        this.code = code;
        this.listener = listener;
    }

    public void g(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void f() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(code)) {
                listener.h("code is empty");
                return;
            }
            FrameLayout view = new FrameLayout(activity);
            view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            view.setBackgroundColor(Color.rgb(0x00, 0x89, 0x7B));
            view.setOnClickListener(v -> listener.d());
            View close = new View(activity);
            close.setBackgroundColor(Color.DKGRAY);
            close.setOnClickListener(v -> listener.onAdClose());
            int side = (int) (16 * activity.getResources().getDisplayMetrics().density);
            view.addView(close, new FrameLayout.LayoutParams(side, side, Gravity.TOP | Gravity.END));
            listener.i(view);
            listener.onAdShow();
        });
    }
}
