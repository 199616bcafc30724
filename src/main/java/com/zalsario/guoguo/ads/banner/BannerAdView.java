/*
 * Backs the Flutter "BannerAD" platform view with a banner from one of three ad SDKs, chosen by
 * the "from" creation argument: "bytedance", "tengxun" or "feiao". The constructor starts loading
 * at once. Each SDK callback becomes an event map carrying adId, type "BannerAD" and an info name,
 * and that map is sent to Dart through AdBridge.getInstance().sendEvent. The loaded ad view goes
 * into a PercentFrameLayout, which getView returns and which reports touches through onClickArea.
 * requestTime is stamped before each load so onLoaded can carry the load time, and dispose
 * destroys whichever ByteDance or Tengxun ad the fields still hold.
 */
package com.zalsario.guoguo.ads.banner;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalsario.guoguo.ads.common.AdBridge;
import com.zalsario.guoguo.ads.common.AdViewListener;
import com.zalsario.guoguo.ads.common.ByteDanceAdManager;
import com.zalsario.guoguo.ads.common.PercentFrameLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdView implements PlatformView, AdViewListener {
    /**
     * Returned by getView and holds at most one ad view, because each path that adds a view clears
     * the container first.
     */
    private final PercentFrameLayout container;
    private TTNativeExpressAd expressAd;
    private UnifiedBannerView tengxunBanner;
    /**
     * Requested width in dp, used only on the Tengxun path to derive banner pixel size and the
     * reported height.
     */
    private float viewWidth;
    /**
     * Dart matches events to this view by this id. Many events are skipped when it is 0, but
     * onLoaded, clicks and some errors are sent regardless.
     */
    private int adId = 0;
    /**
     * Code the current tengxunBanner was built with, compared in getOrCreateTengxunBanner to
     * decide reuse.
     */
    private String posId;
    /**
     * Time of the latest load request; a request at 1000 ms with a load at 1350 ms gives onLoaded
     * data 350.
     */
    private long requestTime = 0;

    /**
     * Creation arguments are read with unchecked casts. Percent and sizes must be Double. adId
     * must be a 32-bit Integer, because the (int) cast throws on a Long or null.
     */
    BannerAdView(Context context, @SuppressWarnings("unchecked") Map<String, Object> params){
        this.container = new PercentFrameLayout(context);
        this.container.setListener(this);
        this.container.setPercent((Double)params.get("percent"));
        this.adId = (int)params.get("adId");
        String from = (String)params.get("from");
        // Without a from value the view reports error "-10000", sent as a String, and stays empty.
        if(from == null){
            if(this.adId != 0) {
                Map<String, Object> apiParams = new HashMap<>();
                apiParams.put("adId", this.adId);
                apiParams.put("type", "BannerAD");
                apiParams.put("info", "onError");
                apiParams.put("code", "-10000");
                apiParams.put("message", "from is null");
                AdBridge.getInstance().sendEvent(apiParams);
            }
            return;
        }

        if (from.equals("bytedance")) {
            // Express sizes stay floats, while image sizes are truncated, so 300.9 becomes 300.
            float expressViewWidth = ((Double)params.get("viewWidth")).floatValue();
            float expressViewHeight = ((Double)params.get("viewHeight")).floatValue();
            int imageAcceptedWidth = ((Double)params.get("imgWidth")).intValue();
            int imageAcceptedHeight = ((Double)params.get("imgHeight")).intValue();

            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId((String)params.get("code"))
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setImageAcceptedSize(imageAcceptedWidth, imageAcceptedHeight)
                    .build();

            // requestTime is taken just before the request, so onLoaded measures only the SDK
            // load.
            TTAdNative mTTAdNative = ByteDanceAdManager.getAdManager().createAdNative(context.getApplicationContext());
            requestTime = System.currentTimeMillis();
            // Inside these callbacks each local named params is a new event map that shadows the
            // constructor's creation arguments.
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                // An error also clears the container, so no earlier ad view stays visible.
                @Override
                public void onError(int code, String message) {
                    if(adId != 0) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("adId", adId);
                        params.put("type", "BannerAD");
                        params.put("info", "onError");
                        params.put("code", code);
                        params.put("message", message);
                        AdBridge.getInstance().sendEvent(params);
                    }
                    container.removeAllViews();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list is reported as error "-9000" without the adId check,
                    // and nothing is rendered.
                    if (ads == null || ads.size() == 0) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("adId", adId);
                        params.put("type", "BannerAD");
                        params.put("info", "onError");
                        params.put("code", "-9000");
                        params.put("message", "No Ad Found");
                        AdBridge.getInstance().sendEvent(params);
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("adId", adId);
                    params.put("type", "BannerAD");
                    params.put("info", "onLoaded");
                    params.put("data", System.currentTimeMillis() - requestTime);
                    AdBridge.getInstance().sendEvent(params);
                    // Only the first ad is used, since setAdCount(1) asked for one.
                    expressAd = ads.get(0);
                    expressAd.setSlideIntervalTime(30000);
                    // Listeners are bound before render so render success or failure has a
                    // receiver; the view enters the container only in onRenderSuccess.
                    bindAdListeners(expressAd);
                    expressAd.render();
                }
            });
        }else if (from.equals("tengxun")) {

            // viewWidth must be set before getOrCreateTengxunBanner, because
            // createBannerLayoutParams reads it to size the banner.
            viewWidth = ((Double)params.get("viewWidth")).floatValue();
            requestTime = System.currentTimeMillis();
            // A banner built with the same code is reused. Otherwise a new one is created and
            // placed in the container, and loadAD runs on it.
            UnifiedBannerView bv = getOrCreateTengxunBanner((String)params.get("code"));
            bv.loadAD();
        }else if (from.equals("feiao")) {

            // Sizes are truncated to whole dp, so 320.7 becomes 320, and are converted to pixels
            // with dpToPx wherever they are applied.
            final int width = ((Double)params.get("viewWidth")).intValue();
            final int height = ((Double)params.get("viewHeight")).intValue();
            requestTime = System.currentTimeMillis();
            c.c.a.c.a_2 mAd = new c.c.a.c.a_2(AdBridge.getActivity(), (String)params.get("code"), new c.c.a.b.a_2() {
                // Puts the received view alone in the container and sizes it to width by height in
                // pixels.
                @Override
                public void i(View view) {
                    container.removeAllViews();
                    container.addView(view);
                    view.setLayoutParams(new FrameLayout.LayoutParams(dpToPx(AdBridge.getActivity(), width), dpToPx(AdBridge.getActivity(), height)));
                }

                // Reports the message as error "-9000" with no adId check.
                @Override
                public void h(String msg) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("adId", adId);
                    params.put("type", "BannerAD");
                    params.put("info", "onError");
                    params.put("code", "-9000");
                    params.put("message", msg);
                    AdBridge.getInstance().sendEvent(params);
                }

                // Sends onRender with the requested size as Doubles, then onAdShow, the same pair
                // the Tengxun exposure callback sends.
                @Override
                public void onAdShow() {
                    if (adId != 0) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("adId", adId);
                        params.put("type", "BannerAD");
                        params.put("info", "onRender");
                        Map<String, Object> sizeParams = new HashMap<>();
                        sizeParams.put("width", width * 1.0);
                        sizeParams.put("height", height * 1.0);
                        params.put("data", sizeParams);
                        AdBridge.getInstance().sendEvent(params);
                    }
                    if (adId != 0) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("adId", adId);
                        params.put("type", "BannerAD");
                        params.put("info", "onAdShow");
                        AdBridge.getInstance().sendEvent(params);
                    }
                }

                // Reports onRemove and empties the container.
                @Override
                public void onAdClose() {
                    if (adId != 0) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("adId", adId);
                        params.put("type", "BannerAD");
                        params.put("info", "onRemove");
                        AdBridge.getInstance().sendEvent(params);
                    }
                    container.removeAllViews();
                }

                @Override
                public void d() {
                    Map<String, Object> params = new HashMap<>();
                    params.put("adId", adId);
                    params.put("type", "BannerAD");
                    params.put("info", "onAdClicked");
                    AdBridge.getInstance().sendEvent(params);
                }
            });


            mAd.g(dpToPx(AdBridge.getActivity(), width), dpToPx(AdBridge.getActivity(), height));
            mAd.f();
        } else {
            // Any other from value reports error "-10000" with "from is illegal" and leaves the
            // container empty.
            if(adId != 0) {
                Map<String, Object> apiParams = new HashMap<>();
                apiParams.put("adId", this.adId);
                apiParams.put("type", "BannerAD");
                apiParams.put("info", "onError");
                apiParams.put("code", "-10000");
                apiParams.put("message", "from is illegal");
                AdBridge.getInstance().sendEvent(apiParams);
            }
        }
    }

    /**
     * Show and click events are always sent, while render failure and success are sent only with a
     * non-zero adId. The rendered view is swapped into the container even when adId is 0.
     */
    private void bindAdListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Map<String, Object> params = new HashMap<>();
                params.put("adId", adId);
                params.put("type", "BannerAD");
                params.put("info", "onAdClicked");
                AdBridge.getInstance().sendEvent(params);
            }

            @Override
            public void onAdShow(View view, int type) {
                Map<String, Object> params = new HashMap<>();
                params.put("adId", adId);
                params.put("type", "BannerAD");
                params.put("info", "onAdShow");
                AdBridge.getInstance().sendEvent(params);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if(adId != 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("adId", adId);
                    params.put("type", "BannerAD");
                    params.put("info", "onError");
                    params.put("code", code);
                    params.put("message", msg);
                    AdBridge.getInstance().sendEvent(params);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if(adId != 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("adId", adId);
                    params.put("type", "BannerAD");
                    params.put("info", "onRender");
                    Map<String, Object> sizeParams = new HashMap<>();
                    // Size comes from the SDK's render result, not from the requested express
                    // size.
                    sizeParams.put("width", width);
                    sizeParams.put("height", height);
                    params.put("data", sizeParams);
                    AdBridge.getInstance().sendEvent(params);
                }
                container.removeAllViews();
                container.addView(view);
            }
        });
        bindDislikeCallback(ad, false);
        // Non-download ads return here. For download ads every progress callback is empty, so no
        // download events reach Dart.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }
    
    /**
     * Picking a dislike reason reports onRemove and empties the container; cancel and show do
     * nothing.
     */
    private void bindDislikeCallback(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(AdBridge.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if(adId != 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("adId", adId);
                    params.put("type", "BannerAD");
                    params.put("info", "onRemove");
                    AdBridge.getInstance().sendEvent(params);
                }
                container.removeAllViews();
            }

            @Override
            public void onShow() {
            }
        });
    }

    /**
     * Rounds to the nearest pixel: 50 dp at density 2.75 is 137.5, plus 0.5 truncates to 138.
     */
    private static int dpToPx(Context context, float dps) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5f);
    }

    /**
     * Reached through the listener set on the container; forwards x and y as a clickArea event
     * without the adId check.
     */
    @Override
    public void onClickArea(float x, float y) {
        Map<String, Object> params = new HashMap<>();
        params.put("adId", adId);
        params.put("type", "BannerAD");
        params.put("info", "clickArea");
        Map<String, Object> pointParams = new HashMap<>();
        pointParams.put("x", x);
        pointParams.put("y", y);
        params.put("data", pointParams);
        AdBridge.getInstance().sendEvent(params);
    }

    @Override
    public View getView() {
        return this.container;
    }

    /**
     * Only the ByteDance and Tengxun ads are kept in fields, so only those are destroyed here.
     */
    @Override
    public void dispose() {
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (tengxunBanner != null) {
            tengxunBanner.destroy();
        }
    }

    /**
     * The null test runs first, so this.posId is not read before a banner exists. A different code
     * removes and destroys the old banner, then builds a new one, adds it alone to the container
     * and returns it unloaded for the caller to load.
     */
    private UnifiedBannerView getOrCreateTengxunBanner(String posId) {
        if (tengxunBanner != null && this.posId.equals(posId)) {
            return tengxunBanner;
        }
        if (tengxunBanner != null) {
            container.removeView(tengxunBanner);
            tengxunBanner.destroy();
        }
        this.posId = posId;
        tengxunBanner = new UnifiedBannerView(AdBridge.getActivity(), posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                if(adId != 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("adId", adId);
                    params.put("type", "BannerAD");
                    params.put("info", "onError");
                    params.put("code", error.getErrorCode());
                    params.put("message", error.getErrorMsg());
                    AdBridge.getInstance().sendEvent(params);
                }

            }

            // Reports onLoaded with its latency and no adId check; the banner is already in the
            // container from creation.
            @Override
            public void onADReceive() {
                Map<String, Object> params = new HashMap<>();
                params.put("adId", adId);
                params.put("type", "BannerAD");
                params.put("info", "onLoaded");
                params.put("data", System.currentTimeMillis() - requestTime);
                AdBridge.getInstance().sendEvent(params);
            }

            // Reports the size as viewWidth by viewWidth / 6.4 in the units Dart sent, so 320
            // gives 320 by 50, then sends onAdShow.
            @Override
            public void onADExposure() {
                if(adId != 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("adId", adId);
                    params.put("type", "BannerAD");
                    params.put("info", "onRender");
                    Map<String, Object> sizeParams = new HashMap<>();
                    sizeParams.put("width", viewWidth);
                    sizeParams.put("height", viewWidth / 6.4f);
                    params.put("data", sizeParams);
                    AdBridge.getInstance().sendEvent(params);
                }
                if(adId != 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("adId", adId);
                    params.put("type", "BannerAD");
                    params.put("info", "onAdShow");
                    AdBridge.getInstance().sendEvent(params);
                }
            }

            // Reports onRemove but leaves the banner in the container.
            @Override
            public void onADClosed() {
                if(adId != 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("adId", adId);
                    params.put("type", "BannerAD");
                    params.put("info", "onRemove");
                    AdBridge.getInstance().sendEvent(params);
                }

            }

            @Override
            public void onADClicked() {
                Map<String, Object> params = new HashMap<>();
                params.put("adId", adId);
                params.put("type", "BannerAD");
                params.put("info", "onAdClicked");
                AdBridge.getInstance().sendEvent(params);
            }

            @Override
            public void onADLeftApplication() {

            }

        });
        container.removeAllViews();
        container.addView(tengxunBanner, createBannerLayoutParams());
        return tengxunBanner;
    }

    // Banner height follows a fixed 6.4:1 aspect ratio of the requested width
    private FrameLayout.LayoutParams createBannerLayoutParams() {
        // Width is converted from dp to pixels and truncated, then height is rounded: 320 dp at
        // density 3 is 960 px, giving height 150.
        float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, viewWidth,
                AdBridge.getActivity().getResources().getDisplayMetrics());
        int width = (int) widthPx;
        int height = Math.round(width/6.4f);
        return new FrameLayout.LayoutParams(width, height);
    }


}
