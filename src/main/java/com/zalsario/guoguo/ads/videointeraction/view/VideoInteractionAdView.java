/*
 * Loads a single Kuaishou interstitial video ad for a Flutter platform view and reports each step
 * to Dart through AdEvent. The constructor does all the work. It reads adId, requires "from" to be
 * "kuaishou", builds a KsScene from the numeric "code" and asks the SDK's load manager for an
 * interstitial. The load callback takes the first ad, attaches a listener that forwards clicks,
 * shows, closes and playback errors, then shows the ad on AdBridge's activity. The view handed
 * back is only the empty container, and dispose does nothing.
 */
package com.zalsario.guoguo.ads.videointeraction.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zalsario.guoguo.ads.common.AdBridge;
import com.zalsario.guoguo.ads.common.AdEvent;

import io.flutter.plugin.platform.PlatformView;

import java.util.List;
import java.util.Map;

/**
 * Loads one kuaishou video interstitial and shows it on AdBridge's activity. "code" must be a
 * numeric string. The view itself stays an empty FrameLayout. Events go to Dart with type
 * "VideoInteractionAD", only when adId is not zero.
 */
public class VideoInteractionAdView implements PlatformView {
    private final FrameLayout container;
    private int adId = 0;

    VideoInteractionAdView(Context context, Map<String, Object> params) {
        container = new FrameLayout(context);
        // adId is read before anything else so that even the early "from" errors below go out
        // under this ad's id.
        adId = (int) params.get("adId");
        String from = (String) params.get("from");
        if (from == null) {
            sendEvent("onError", "-10000", "from is null");
            return;
        }
        if (!from.equals("kuaishou")) {
            sendEvent("onError", "-10000", "from is illegal");
            return;
        }
        // A missing or non-numeric code makes Long.parseLong throw here, before any load is
        // requested.
        KsScene scene = new KsScene.Builder(Long.parseLong((String) params.get("code"))).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                sendEvent("onError", code, msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                // A null or empty list becomes error -9000, so Dart hears a failure instead of
                // nothing.
                if (list == null || list.size() == 0) {
                    sendEvent("onError", "-9000", "No Ad Found");
                    return;
                }
                // onLoaded is sent before the listener is attached and the ad is shown, and only
                // the first ad of the list is used.
                sendEvent("onLoaded", null, null);
                KsInterstitialAd ad = list.get(0);
                ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        sendEvent("onAdClicked", null, null);
                    }

                    @Override
                    public void onPageDismiss() {
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        // Playback errors reuse the onError event, with the SDK's second value put
                        // in the message as "extra=<n>".
                        sendEvent("onError", code, "extra=" + extra);
                    }

                    @Override
                    public void onVideoPlayStart() {
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onSkippedAd() {
                    }

                    @Override
                    public void onAdClosed() {
                        sendEvent("onAdClose", null, null);
                    }

                    @Override
                    public void onAdShow() {
                        sendEvent("onAdShow", null, null);
                    }
                });
                // showLandscape is turned on only when AdBridge reports exactly "landscape"; any
                // other value leaves it off.
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                        .showLandscape(AdBridge.getOrientation().equals("landscape"))
                        .build();
                ad.showInterstitialAd(AdBridge.getActivity(), config);
            }
        });
    }

    /**
     * Every event carries this view's adId and the "VideoInteractionAD" type, and the last
     * argument is always null here.
     */
    private void sendEvent(String info, Object code, String message) {
        AdEvent.send(adId, "VideoInteractionAD", info, code, message, null);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {
    }
}
