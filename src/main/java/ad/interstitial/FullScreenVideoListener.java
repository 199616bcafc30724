/*
 * Turns Toutiao full-screen video load events into calls on the owning ToutiaoInterstitialAd's
 * callback. It hands the cached ad to the owner's fullScreenAd field, which the owner's show()
 * reads. Every event reads owner.callback, so the owner sets that field before the load starts.
 * Skips are ignored.
 */
package ad.interstitial;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

final class FullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {

    final ToutiaoInterstitialAd owner;

    FullScreenVideoListener( ToutiaoInterstitialAd owner ) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        owner.callback.onAdFailed( "code=" + code + ",message=" + message );
    }

    /**
     * Nothing is kept at this point; the ad is taken only once cached, so the owner's show() stays
     * a no-op until then.
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenAd) {
        // The ad and its interaction listener are in place before ready, so onAdReady may call
        // show() at once.
        owner.fullScreenAd = fullScreenAd;

        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                owner.callback.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                // Bar clicks map to onAdLoaded and completion to onAdClick, matching the other
                // networks.
                owner.callback.onAdLoaded();
            }

            @Override
            public void onAdClose() {
                owner.callback.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                owner.callback.onAdClick();
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        owner.callback.onAdReady();
    }

    /**
     * The no-argument cache callback does nothing; the overload that receives the ad does the
     * work.
     */
    @Override
    public void onFullScreenVideoCached() {
    }
}
