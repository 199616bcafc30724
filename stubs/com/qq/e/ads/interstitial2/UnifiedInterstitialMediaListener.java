// Stand-in for the GDT (Tencent) ad SDK: plain behaviour, no network.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoPageOpen();

    void onVideoPageClose();

    void onVideoError(AdError adError);
}
