/*
 * Shows a splash ad from the openadsdk in the given container and forwards its life to a
 * FullScreenListener. The SDK is first initialised through AdSdkInit.initTouTiao with
 * thirdParty.title. Only when that succeeds is a slot built from thirdParty.description and the
 * splash loaded. An init failure and a load failure therefore both end in onAdFailed with a
 * "code=…,message=…" text. Once the ad loads, its view is added to the container and the listener
 * hears onAdPlay, then show, click, skip or time-over as the ad reports them.
 */
package app.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.sdk.AdSdkInit;
import ads.FullScreenListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 穿山甲开屏广告
 */
public final class TtSplashAd extends SplashSkipAdBase {
    @Override
    public void showSplash(Activity activity, ViewGroup container, FullScreenListener listener) {
        AdSdkInit.initTouTiao(activity, thirdParty.title, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(thirdParty.description)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
                // The trailing 5000 is the load timeout in milliseconds; past it, onTimeout
                // reports "timeout" instead.
                adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        listener.onAdFailed("code=" + code + ",message=" + message);
                    }

                    @Override
                    public void onTimeout() {
                        listener.onAdFailed("timeout");
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            // A click is passed on as listener.onAdLoaded; the listener gets no
                            // separate click callback.
                            @Override
                            public void onAdClicked(View view, int type) {
                                listener.onAdLoaded();
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                listener.onAdShow();
                            }

                            @Override
                            public void onAdSkip() {
                                // Skip and time-over each end with onAdClose, so the listener gets
                                // close after either onAdSkipped or onAdFinish.
                                listener.onAdSkipped();
                                listener.onAdClose();
                            }

                            @Override
                            public void onAdTimeOver() {
                                listener.onAdFinish();
                                listener.onAdClose();
                            }
                        });
                        // The view is added without clearing the container, and onAdPlay fires
                        // right after it is attached, before the SDK reports onAdShow.
                        container.addView(ad.getSplashView());
                        listener.onAdPlay();
                    }
                }, 5000);
            }

            @Override
            public void fail(int code, String message) {
                listener.onAdFailed("code=" + code + ",message=" + message);
            }
        });
    }
}
