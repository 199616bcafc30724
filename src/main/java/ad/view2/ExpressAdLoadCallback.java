/*
 * Handles the express banner load result for a TouTiaoBannerAd. Errors and empty results go to the
 * banner's listener as failures. Otherwise the first ad is stored on the banner, given interaction
 * and dislike listeners, and rendered.
 */
package ad.view2;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

final class ExpressAdLoadCallback implements TTAdNative.NativeExpressAdListener {

    ExpressAdLoadCallback(TouTiaoBannerAd banner) {
        this.banner = banner;
    }
    final TouTiaoBannerAd banner;

    @Override
    public void onError(int code, String message) {
        banner.listener.onAdFailed(message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list ends here as a failure.
        if (ads == null || ads.size() == 0) {
            banner.listener.onAdFailed("no ad");
            return;
        }
        // Only the first entry is used; TouTiaoBannerAd asks for a single ad.
        banner.expressAd = ads.get(0);

        banner.expressAd.setExpressInteractionListener(new ExpressInteractionListener(banner));

        DislikeInfo dislikeInfo = banner.expressAd.getDislikeInfo();
        // The dislike callback is attached only when the ad has a non-empty filter-word list. It
        // uses banner.activity, which loadAd sets before the request.
        if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
            banner.expressAd.setDislikeCallback(banner.activity, new DislikeListener(banner));
        }
        // The outcome of render reaches the banner listener through ExpressInteractionListener's
        // onRenderSuccess or onRenderFail.
        banner.expressAd.render();
    }
}
