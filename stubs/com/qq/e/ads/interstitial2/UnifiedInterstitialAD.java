// Stand-in for the GDT (Tencent) ad SDK: plain behaviour, no network.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

/**
 * The plain interstitial is an image ad; the full-screen one is a video ad (pattern type 2).
 */
public class UnifiedInterstitialAD {
    public static final int PATTERN_IMAGE = 1;
    public static final int PATTERN_VIDEO = 2;

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UnifiedInterstitialMediaListener mediaListener;
    private int patternType;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        load(PATTERN_IMAGE);
    }

    public void loadFullScreenAD() {
        load(PATTERN_VIDEO);
    }

    private void load(int type) {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(AdError.noPosId());
                return;
            }
            patternType = type;
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            if (type == PATTERN_VIDEO) {
                listener.onVideoCached();
            }
        });
    }

    public int getAdPatternType() {
        return patternType;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void show(Activity activity) {
        showLoaded();
    }

    public void showFullScreenAD(Activity activity) {
        showLoaded();
    }

    /**
     * No ad appears and the activity is ignored; the SDK shows the ad in that activity.
     */
    private void showLoaded() {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (patternType == PATTERN_VIDEO && mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
    }
}
