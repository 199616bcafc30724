/*
 * Shows a splash ad through the KsAdSDK. The SDK is set up with thirdParty.title and
 * thirdParty.description is parsed as the numeric position. Once loaded, the ad's view goes into
 * the container. Each SDK event is then mapped onto the FullScreenListener.
 */
package app.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import ad.sdk.AdSdkInit;
import ads.FullScreenListener;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * 快手开屏广告. The position id must be numeric.
 */
public final class KsSplashAd extends SplashSkipAdBase {
    @Override
    public void showSplash(Activity activity, ViewGroup container, FullScreenListener listener) {
        // Runs before the load manager is used, so the SDK is set up first.
        AdSdkInit.initKuaishou(activity, thirdParty.title);
        // A non-numeric description throws NumberFormatException here, before the listener hears
        // anything.
        KsScene scene = new KsScene.Builder(Long.parseLong(thirdParty.description)).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The failure message has the form "code=1,msg=text".
                listener.onAdFailed("code=" + code + ",msg=" + msg);
            }

            // The number of ads returned is not used.
            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                // The view is added to the container as soon as the ad loads.
                container.addView(ad.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        // In this listener interface, onAdLoaded is the click event.
                        listener.onAdLoaded();
                    }

                    @Override
                    public void onAdShowError(int code, String extra) {
                        listener.onAdFailed("code=" + code + ",extra=" + extra);
                    }

                    @Override
                    public void onAdShowEnd() {
                        // Close follows finish here and skip below, so onAdClose is heard
                        // whichever way the splash ends.
                        listener.onAdFinish();
                        listener.onAdClose();
                    }

                    @Override
                    public void onAdShowStart() {
                        listener.onAdShow();
                    }

                    @Override
                    public void onSkippedAd() {
                        listener.onAdSkipped();
                        listener.onAdClose();
                    }
                }));
                // onAdPlay comes right after the view is added, separately from onAdShowStart.
                listener.onAdPlay();
            }
        });
    }
}
