// Stand-in for the Kuaishou ad SDK: plain behaviour, no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Its view is a solid box (a tap is a click) that starts showing at once and ends after 5 s.
 */
public class KsSplashScreenAd {
    static final int SHOW_TIME = 5000;

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(0xFF, 0x57, 0x22));
        view.setOnClickListener(v -> listener.onAdClicked());
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onAdShowStart);
        main.postDelayed(listener::onAdShowEnd, SHOW_TIME);
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }
}
