// Stand-in for the Pangle (ByteDance) ad SDK: plain behaviour, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A solid box (a tap is a click); once the listener is set it shows and counts down its timeout
 * (or 5 s) on the main looper, then times over.
 */
public class TTSplashAd {
    private final View view;
    private final int timeout;
    private AdInteractionListener listener;

    TTSplashAd(Context context, int timeout) {
        this.timeout = timeout > 0 ? timeout : 5000;
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0x8E, 0x24, 0xAA));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_BROWSER);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onAdShow(view, TTAdConstant.INTERACTION_TYPE_BROWSER));
        main.postDelayed(listener::onAdTimeOver, timeout);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
