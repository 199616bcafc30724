// Stand-in for the Kuaishou ad SDK: plain behaviour, no network.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Each load answers on the main looper: an error for position id 0, else one ad.
 */
public class KsLoadManager {
    /** The answer to a load without a position id. */
    public static final int NO_POS_ID = 40003;

    private final Handler main = new Handler(Looper.getMainLooper());

    private boolean failed(KsScene scene, ErrorListener listener) {
        if (scene.posId == 0) {
            listener.onError(NO_POS_ID, "position id is empty");
            return true;
        }
        listener.onRequestResult(1);
        return false;
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        main.post(() -> {
            if (!failed(scene, listener)) {
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        main.post(() -> {
            if (!failed(scene, listener)) {
                listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        main.post(() -> {
            if (!failed(scene, listener)) {
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            }
        });
    }

    public interface ErrorListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(java.util.List<KsRewardVideoAd> list);
    }

    public interface InterstitialAdListener extends ErrorListener {
        void onInterstitialAdLoad(java.util.List<KsInterstitialAd> list);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
