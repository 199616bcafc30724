/*
 * Passes each express-ad event to the owning banner's listener. A click goes to onAdLoaded,
 * exposure to onAdShow, render failure to onAdFailed, and render success to onAdRendered with the
 * ad view.
 */
package ad.view2;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

final class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    ExpressInteractionListener(TouTiaoBannerAd banner) {
        this.banner = banner;
    }
    final TouTiaoBannerAd banner;

    @Override
    public void onAdClicked(View view, int type) {
        banner.listener.onAdLoaded();
    }

    @Override
    public void onAdShow(View view, int type) {
        banner.listener.onAdShow();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // For example, code 40 with msg "bad" gives "code=40,msg=bad".
        banner.listener.onAdFailed("code=" + code + ",msg=" + msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        banner.listener.onAdRendered(view);
    }

}
