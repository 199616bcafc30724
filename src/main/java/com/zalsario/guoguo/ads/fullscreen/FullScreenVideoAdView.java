/*
 * Reads adId, from and code from the creation params and rejects any from other than "bytedance"
 * with the code "-10000". Otherwise it asks the shared ad manager for a full-screen video in the
 * activity's orientation. Loaded, show, video-bar click and close each become one event through
 * sendEvent. The ad is shown from the cached callback that receives it.
 */
package com.zalsario.guoguo.ads.fullscreen;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zalsario.guoguo.ads.common.AdBridge;
import com.zalsario.guoguo.ads.common.AdEvent;
import com.zalsario.guoguo.ads.common.ByteDanceAdManager;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

/**
 * Loads one bytedance full-screen video and shows it on AdBridge's activity once cached. The view
 * itself stays an empty FrameLayout. Events go to Dart with type "FullScreenVideoAD", only when
 * adId is not zero.
 */
public class FullScreenVideoAdView implements PlatformView {
    private final FrameLayout container;
    private int adId = 0;

    FullScreenVideoAdView(Context context, Map<String, Object> params) {
        container = new FrameLayout(context);
        // adId must be present and an Integer, or this cast throws before any event can be sent;
        // it is read first so that the from errors below can carry it.
        adId = (int) params.get("adId");
        String from = (String) params.get("from");
        if (from == null) {
            sendEvent("onError", "-10000", "from is null");
            return;
        }
        if (!from.equals("bytedance")) {
            sendEvent("onError", "-10000", "from is illegal");
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId((String) params.get("code"))
                .setOrientation(AdBridge.getOrientation().equals("portrait") ? TTAdConstant.VERTICAL : TTAdConstant.HORIZONTAL)
                .build();
        TTAdNative adNative = ByteDanceAdManager.getAdManager().createAdNative(context.getApplicationContext());
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // SDK error codes arrive as an int, while the local checks send the String
                // "-10000", so Dart sees both types under "code".
                sendEvent("onError", code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                sendEvent("onLoaded", null, null);
            }

            // Only the overload that receives the ad is used; this one does nothing.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        sendEvent("onAdShow", null, null);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        sendEvent("onAdClicked", null, null);
                    }

                    @Override
                    public void onAdClose() {
                        sendEvent("onAdClose", null, null);
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // The ad is shown here rather than in onFullScreenVideoAdLoad, so it plays from
                // the cache, while "onLoaded" was already sent at load; null is passed for the
                // scene name.
                ad.showFullScreenVideoAd(AdBridge.getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, null);
            }
        });
    }

    private void sendEvent(String info, Object code, String message) {
        AdEvent.send(adId, "FullScreenVideoAD", info, code, message, null);
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * Nothing is released here; the ad is shown on AdBridge's activity, not inside container.
     */
    @Override
    public void dispose() {
    }
}
