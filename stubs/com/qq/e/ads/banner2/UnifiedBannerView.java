// Stand-in for the GDT (Tencent) ad SDK: plain behaviour, no network.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/**
 * A loaded banner is a solid box (a tap is a click) with a small close box in its corner.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Empty in this stub, so a banner never reloads by itself; in the GDT SDK this sets the
     * auto-refresh interval in seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(AdError.noPosId());
                return;
            }
            removeAllViews();
            View box = new View(getContext());
            box.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
            box.setOnClickListener(v -> listener.onADClicked());
            addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            View close = new View(getContext());
            close.setBackgroundColor(Color.DKGRAY);
            close.setOnClickListener(v -> listener.onADClosed());
            int side = (int) (16 * getResources().getDisplayMetrics().density);
            addView(close, new LayoutParams(side, side, Gravity.TOP | Gravity.END));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
