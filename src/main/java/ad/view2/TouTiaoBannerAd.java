/*
 * Loads a TouTiao express banner. It stores the activity and listener, makes sure the SDK is
 * initialized, then requests one banner sized from the caller's dimensions. ExpressAdLoadCallback
 * keeps the returned ad in expressAd and renders it. That class and the other helper listeners
 * read listener and activity from this object, so both are set before anything else.
 */
package ad.view2;

import android.app.Activity;

import ad.sdk.AdSdkInit;
import ads.BannerListener;
import util.PackageUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public final class TouTiaoBannerAd extends BaseBannerAd {
    @Override
    public void loadAd(Activity activity, int width, int height, BannerListener listener) {
        this.activity = activity;
        this.listener = listener;
        // thirdParty.title is the app id. When the SDK is already initialized, success runs at
        // once; otherwise it runs after init succeeds.
        AdSdkInit.initTouTiao(activity, thirdParty.title, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                TTAdNative ad = TTAdSdk.getAdManager().createAdNative(activity);
                int acceptedWidth = width;
                int acceptedHeight = height;
                // A zero size is sent unchanged; other sizes go through PackageUtil.convertSize.
                // For example, width 320 and height 0 sends the converted width and 0.
                if (acceptedWidth != 0) {
                    acceptedWidth = PackageUtil.convertSize(activity, acceptedWidth);
                }
                if (acceptedHeight != 0) {
                    acceptedHeight = PackageUtil.convertSize(activity, acceptedHeight);
                }
                // thirdParty.description is the code id; one ad is requested and handed to
                // ExpressAdLoadCallback.
                ad.loadBannerExpressAd(
                        new AdSlot.Builder()
                                .setCodeId(thirdParty.description)
                                .setSupportDeepLink(true)
                                .setAdCount(1)
                                .setExpressViewAcceptedSize(acceptedWidth, acceptedHeight)
                                .build(),
                        new ExpressAdLoadCallback(TouTiaoBannerAd.this));
            }

            @Override
            public void fail(int code, String msg) {
                // Only the message of an init failure reaches the listener; the code is dropped.
                listener.onAdFailed(msg);
            }
        });
    }
    /**
     * Set by ExpressAdLoadCallback when an ad arrives; null until then.
     */
    TTNativeExpressAd expressAd;
    Activity activity;
    BannerListener listener;
}
