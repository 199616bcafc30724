/*
 * Takes the container's background from NativeExpressAdHelper at construction, so a colour set
 * later does not change views that already exist. After the same "bytedance" check as the
 * full-screen view, it requests one ad at the given size. On load, the first ad gets an
 * interaction listener and is rendered. A successful render sends "onRender" with the rendered
 * width and height as data and swaps the rendered view into container. dispose destroys the ad if
 * one was loaded.
 */
package com.zalsario.guoguo.ads.nativeexpress;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalsario.guoguo.ads.common.AdBridge;
import com.zalsario.guoguo.ads.common.AdEvent;
import com.zalsario.guoguo.ads.common.ByteDanceAdManager;

import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one bytedance native express ad of viewWidth by viewHeight dp and adds the rendered view to
 * its container, on NativeExpressAdHelper's colour. Events go to Dart with type "NativeExpressAD",
 * only when adId is not zero.
 */
public class NativeExpressAdView implements PlatformView {
    private final FrameLayout container;
    private TTNativeExpressAd expressAd;
    private int adId = 0;

    NativeExpressAdView(Context context, Map<String, Object> params) {
        container = new FrameLayout(context);
        container.setBackgroundColor(NativeExpressAdHelper.getColor());
        adId = (int) params.get("adId");
        String from = (String) params.get("from");
        if (from == null) {
            // The fourth argument is the event's data; passing null leaves the "data" key out of
            // the map.
            sendEvent("onError", "-10000", "from is null", null);
            return;
        }
        if (!from.equals("bytedance")) {
            sendEvent("onError", "-10000", "from is illegal", null);
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId((String) params.get("code"))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(((Double) params.get("viewWidth")).floatValue(), ((Double) params.get("viewHeight")).floatValue())
                .build();
        TTAdNative adNative = ByteDanceAdManager.getAdManager().createAdNative(context.getApplicationContext());
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                sendEvent("onError", code, message, null);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list is reported with its own code "-9000" instead of going
                // through the SDK's error path.
                if (ads == null || ads.size() == 0) {
                    sendEvent("onError", "-9000", "No Ad Found", null);
                    return;
                }
                sendEvent("onLoaded", null, null, null);
                // Only the first ad is kept, matching setAdCount(1).
                expressAd = ads.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        sendEvent("onAdClicked", null, null, null);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        sendEvent("onAdShow", null, null, null);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // Render failure arrives with msg before code and is reported the same way
                        // as a load error.
                        sendEvent("onError", code, msg, null);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Map<String, Object> sizeParams = new HashMap<>();
                        sizeParams.put("width", width);
                        sizeParams.put("height", height);
                        sendEvent("onRender", null, null, sizeParams);
                        // Removing existing children first means a repeated render leaves one ad
                        // view rather than a stack of them.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                expressAd.render();
            }
        });
    }

    private void sendEvent(String info, Object code, String message, Object data) {
        AdEvent.send(adId, "NativeExpressAD", info, code, message, data);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {
        // expressAd stays null when the from checks failed or no ad loaded, and dispose then does
        // nothing.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
