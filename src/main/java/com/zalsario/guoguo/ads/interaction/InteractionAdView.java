/*
 * Runs the same param checks as the other views but requires from to be "tengxun". It then creates
 * an interstitial for code on AdBridge's activity and loads it. The ad is shown as soon as
 * onADReceive fires. Exposure, click and close map to onAdShow, onAdClicked and onAdClose, while
 * the render, open, cache and leave-app callbacks send nothing.
 */
package com.zalsario.guoguo.ads.interaction;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zalsario.guoguo.ads.common.AdBridge;
import com.zalsario.guoguo.ads.common.AdEvent;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

/**
 * Loads one tengxun interstitial and shows it on AdBridge's activity once received. The view
 * itself stays an empty FrameLayout. Events go to Dart with type "InteractionAD", only when adId
 * is not zero.
 */
public class InteractionAdView implements PlatformView {
    private final FrameLayout container;
    /**
     * Kept in a field so the listener can call show on the instance it belongs to.
     */
    private UnifiedInterstitialAD interstitialAD;
    private int adId = 0;

    InteractionAdView(Context context, Map<String, Object> params) {
        container = new FrameLayout(context);
        // The cast throws if adId is missing or not an Integer.
        adId = (int) params.get("adId");
        String from = (String) params.get("from");
        if (from == null) {
            sendEvent("onError", "-10000", "from is null");
            return;
        }
        if (!from.equals("tengxun")) {
            sendEvent("onError", "-10000", "from is illegal");
            return;
        }
        // Needs AdBridge.attach(Activity) to have run first; the context passed to the view is not
        // used for the ad.
        interstitialAD = new UnifiedInterstitialAD(AdBridge.getActivity(), (String) params.get("code"), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                sendEvent("onLoaded", null, null);
                // onLoaded is sent before show is called.
                interstitialAD.show(AdBridge.getActivity());
            }

            @Override
            public void onNoAD(AdError adError) {
                sendEvent("onError", adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                sendEvent("onAdShow", null, null);
            }

            @Override
            public void onADClicked() {
                sendEvent("onAdClicked", null, null);
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                sendEvent("onAdClose", null, null);
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onVideoCached() {
            }
        });
        // After the from checks, every event comes from the listener callbacks that this load
        // triggers.
        interstitialAD.loadAD();
    }

    private void sendEvent(String info, Object code, String message) {
        AdEvent.send(adId, "InteractionAD", info, code, message, null);
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * Releases nothing, and does not destroy interstitialAD.
     */
    @Override
    public void dispose() {
    }
}
