/*
 * After checking adId and from, with "tengxun" the only value accepted, it creates a SplashAD on
 * AdBridge's activity with the code from params and fetches it straight into container. Each SDK
 * callback that has a matching event maps onto one sendEvent call; tick and exposure send nothing.
 */
package com.zalsario.guoguo.ads.splash;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zalsario.guoguo.ads.common.AdBridge;
import com.zalsario.guoguo.ads.common.AdEvent;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

/**
 * Splash view: fetches one tengxun splash into its container and reports to Dart as maps with
 * adId, type "SplashAD" and info. Events are sent only when adId is not zero.
 */
public class SplashAdView implements PlatformView {
    private final FrameLayout container;
    private int adId = 0;

    SplashAdView(Context context, Map<String, Object> params) {
        container = new FrameLayout(context);
        // adId is read before the checks so that their errors reach Dart; a missing adId throws on
        // unboxing.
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
        // The SplashAD is not kept in a field; fetchAndShowIn starts the request and renders into
        // container, which is the view Flutter displays.
        new SplashAD(AdBridge.getActivity(), (String) params.get("code"), new SplashADListener() {
            @Override
            public void onADDismissed() {
                sendEvent("onAdClose", null, null);
            }

            @Override
            public void onNoAD(AdError adError) {
                sendEvent("onError", adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                sendEvent("onAdShow", null, null);
            }

            @Override
            public void onADClicked() {
                sendEvent("onAdClicked", null, null);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // onLoaded carries no data, so expireTimestamp is not passed to Dart.
                sendEvent("onLoaded", null, null);
            }
        }, 0).fetchAndShowIn(container);
    }

    private void sendEvent(String info, Object code, String message) {
        AdEvent.send(adId, "SplashAD", info, code, message, null);
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * Nothing is released here, because the splash is not referenced after construction.
     */
    @Override
    public void dispose() {
    }
}
