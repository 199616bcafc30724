// Stand-in for the GDT (Tencent) ad SDK: plain behaviour, no network.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Shows a solid box in the container (a tap is a click), ticks each second on the main looper and
 * dismisses itself once its timeout (or 5 s) has run out.
 */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final int timeout;
    private final Handler main = new Handler(Looper.getMainLooper());
    private long left;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.timeout = fetchDelay > 0 ? fetchDelay : 5000;
    }

    public void fetchAndShowIn(ViewGroup container) {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(AdError.noPosId());
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + timeout);
            View box = new View(activity);
            box.setBackgroundColor(Color.rgb(0xFB, 0x8C, 0x00));
            box.setOnClickListener(v -> listener.onADClicked());
            container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            left = timeout;
            main.postDelayed(this::tick, 1000);
        });
    }

    private void tick() {
        left = Math.max(0, left - 1000);
        listener.onADTick(left);
        if (left > 0) {
            main.postDelayed(this::tick, 1000);
        } else {
            listener.onADDismissed();
        }
    }
}
