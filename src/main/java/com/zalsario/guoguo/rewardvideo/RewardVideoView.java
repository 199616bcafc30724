/*
 * Loads and immediately shows a full-screen reward video from one of four ad networks, chosen by
 * the "from" creation parameter, and reports the ad's lifecycle to Flutter. The constructor does
 * all the work: it reads adId and from, starts the matching network's load, and each load callback
 * shows the ad itself. Every outcome is sent through AdBridge.getInstance().sendEvent as a map
 * with adId, type "RewardVideoAD", an info event name and, for errors, code and message. The
 * listener fields are shared by the constructor and the callbacks, and adId is shared by every
 * event; the embedded view stays an empty container.
 */
package com.zalsario.guoguo.rewardvideo;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import feiao.sdk.ad.listener.FeiaoRewardListener;
import feiao.sdk.ad.reward.FeiaoRewardVideoAd;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zalsario.guoguo.ads.common.AdBridge;
import com.zalsario.guoguo.ads.common.ByteDanceAdManager;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RewardVideoView implements PlatformView {
    /**
     * Empty placeholder returned by getView; the ads never draw into it because every network
     * shows them on AdBridge.getActivity().
     */
    private FrameLayout container;

    /**
     * Assigned in the constructor before loadAD(), so tencentListener.onADLoad can read it when
     * the load finishes.
     */
    private RewardVideoAD tencentAd;
    /**
     * Assigned before load() is called, which lets feiaoListener.onAdLoaded call show() on it.
     */
    private FeiaoRewardVideoAd feiaoAd;

    /**
     * Echoed in every event so the Flutter side can match events to its request; a value of 0
     * suppresses most events, but the ByteDance onLoaded event and all Kuaishou events are sent
     * without checking it.
     */
    private int adId = 0;


    RewardVideoView(Context context, Map<String, Object> params) {
        container = new FrameLayout(context);
        // The cast unboxes an Integer, so a missing "adId" key throws a NullPointerException here
        // before anything is loaded.
        adId = (int) params.get("adId");

        String from = (String) params.get("from");
        // With no network named there is nothing to load; the error is reported only if adId is
        // non-zero, otherwise the view stays silently empty.
        if (from == null) {
            if (adId != 0) {
                Map map = new LinkedHashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onError");
                map.put("code", "-10000");
                map.put("message", "from is null");
                // Setup failures use the string code "-10000", while network errors below pass the
                // network's own int code, so the "code" value can be either type.
                AdBridge.getInstance().sendEvent(map);
            }
            return;
        }
        // String comparison picks the network; any unknown value falls through to the final else
        // and reports "from is illegal".
        if (from.equals("tengxun")) {
            tencentAd = new RewardVideoAD(AdBridge.getActivity(), (String) params.get("code"), tencentListener);
            tencentAd.loadAD();
        } else if (from.equals("bytedance")) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId((String) params.get("code"))
                    .setOrientation(TTAdConstant.VERTICAL).build();
            // Built from the application context rather than the view context, while the ad itself
            // is later shown on the AdBridge activity.
            TTAdNative ttAdNative = ByteDanceAdManager.getAdManager().createAdNative(context.getApplicationContext());
            ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (adId != 0) {
                        Map map = new HashMap();
                        map.put("adId", adId);
                        map.put("type", "RewardVideoAD");
                        map.put("info", "onError");
                        map.put("code", code);
                        map.put("message", message);
                        AdBridge.getInstance().sendEvent(map);
                    }
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // 已加载

                    Map map = new HashMap();
                    map.put("adId", adId);
                    map.put("type", "RewardVideoAD");
                    map.put("info", "onLoaded");
                    AdBridge.getInstance().sendEvent(map);

                    // The interaction listener must be attached before showRewardVideoAd so the
                    // show, click, close and reward callbacks reach bytedanceListener.
                    ad.setRewardAdInteractionListener(bytedanceListener);
                    ad.showRewardVideoAd(AdBridge.getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                }

                // Both cache callbacks do nothing because the ad is already shown as soon as
                // onRewardVideoAdLoad delivers it.
                @Override
                public void onRewardVideoCached() {

                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                }
            });
        } else if (from.equals("feiao")) { // 内部自动加载和显示
            feiaoAd = new FeiaoRewardVideoAd(AdBridge.getActivity(), (String) params.get("code"), feiaoListener);
            feiaoAd.load();
        } else if (from.equals("kuaishou")) {
            // 方向
            String orientation = AdBridge.getOrientation();

            // The "code" string must hold a decimal number, otherwise Long.parseLong throws;
            // screenOrientation gets 1 for "portrait" and 2 for any other value.
            KsScene scene = new KsScene.Builder(Long.parseLong((String) params.get("code")))
                    .screenOrientation(orientation.equals("portrait") ? 1 : 2)
                    .build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onRequestResult(int adNumber) {
                    // onLoaded is sent when the request result arrives, before the ad list, so
                    // Flutter may see onLoaded even when no ad is later shown.
                    Map map = new HashMap();
                    map.put("adId", adId);
                    map.put("type", "RewardVideoAD");
                    map.put("info", "onLoaded");
                    AdBridge.getInstance().sendEvent(map);
                }

                @Override
                public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                    // A null or empty list ends here without sending any event, so Flutter's last
                    // event is the onLoaded above.
                    if (list == null || list.size() <= 0) {
                        return;
                    }

                    // 已加载

                    if (orientation.equals("portrait")) {
                        // 直接显示
                        showKuaishouAd(list.get(0), null);
                    } else {
                        // Landscape needs an explicit play config; the portrait branch passes null
                        // and relies on the SDK default.
                        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                                .showLandscape(true)
                                .build();
                        // Only the first ad of the returned list is used.
                        showKuaishouAd(list.get(0), playConfig);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    Map map = new HashMap();
                    map.put("adId", adId);
                    map.put("type", "RewardVideoAD");
                    map.put("info", "onError");
                    map.put("code", code);
                    map.put("message", msg);
                    AdBridge.getInstance().sendEvent(map);
                }
            });
        } else {
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onError");
                map.put("code", "-10000");
                map.put("message", "from is illegal");
                AdBridge.getInstance().sendEvent(map);
            }
        }
    }

    /**
     * Shows a Kuaishou ad with the given play config if the ad exists and reports itself enabled,
     * wiring its callbacks to the same event maps as the other networks; otherwise it sends an
     * onError with code "-9000".
     */
    private void showKuaishouAd(KsRewardVideoAd ksRewardVideoAd, KsVideoPlayConfig playConfig) {
        // 广告有效
        if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Map map = new HashMap();
                    map.put("adId", adId);
                    map.put("type", "RewardVideoAD");
                    map.put("info", "onAdClicked");
                    AdBridge.getInstance().sendEvent(map);
                }

                @Override
                public void onPageDismiss() {
                    Map map = new HashMap();
                    map.put("adId", adId);
                    map.put("type", "RewardVideoAD");
                    map.put("info", "onAdClose");
                    AdBridge.getInstance().sendEvent(map);
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    Map map = new HashMap();
                    map.put("adId", adId);
                    map.put("type", "RewardVideoAD");
                    // The error is folded into the info field as "code: extra", for example code 3
                    // and extra 5 give "3: 5", with no code or message keys, so it does not arrive
                    // as "onError".
                    map.put("info", code + ": " + extra);
                    AdBridge.getInstance().sendEvent(map);
                }

                @Override
                public void onVideoPlayEnd() {

                }

                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onRewardVerify() {
                    Map map = new HashMap();
                    map.put("adId", adId);
                    map.put("type", "RewardVideoAD");
                    map.put("info", "onReward");
                    AdBridge.getInstance().sendEvent(map);
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {

                }
            });

            ksRewardVideoAd.showRewardVideoAd(AdBridge.getActivity(), playConfig);
        } else {
            // A null or disabled ad ends the flow with code "-9000" and a fixed message instead of
            // showing anything.
            Map map = new HashMap();
            map.put("adId", adId);
            map.put("type", "RewardVideoAD");
            map.put("info", "onError");
            map.put("code", "-9000");
            map.put("message", "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            AdBridge.getInstance().sendEvent(map);
        }
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * Holds no cleanup: the ad objects and their listeners are not released when the platform view
     * is disposed.
     */
    @Override
    public void dispose() {
    }

    /**
     * Instance field initializers run before the constructor body, so this listener and the two
     * below are already non-null when the constructor passes them to the SDKs.
     */
    FeiaoRewardListener feiaoListener = new FeiaoRewardListener() {
        @Override
        public void onAdLoaded() {
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onLoaded");
                AdBridge.getInstance().sendEvent(map);
            }

            // 加载完成，显示
            feiaoAd.show();
        }

        @Override
        public void onAdClicked() {
            // 点击广告
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onAdClicked");
                AdBridge.getInstance().sendEvent(map);
            }
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onError(String message) {
            // 广告错误
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onError");
                map.put("code", "-9000");
                map.put("message", message);
                AdBridge.getInstance().sendEvent(map);
            }
        }

        @Override
        public void onReward(String message) {
            // 获取奖励
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onReward");
                AdBridge.getInstance().sendEvent(map);
            }
        }

        @Override
        public void onAdClose() {
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onAdClose");
                AdBridge.getInstance().sendEvent(map);
            }
        }

        @Override
        public void onAdShow() {
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onAdShow");
                AdBridge.getInstance().sendEvent(map);
            }
        }
    };

    RewardVideoADListener tencentListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            // 广告加载
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onLoaded");
                AdBridge.getInstance().sendEvent(map);
            }

            // 显示广告
            if (!tencentAd.hasShown() && SystemClock.elapsedRealtime() < (tencentAd.getExpireTimestamp() - 1000)) {
                tencentAd.showAD();
            }
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onADShow() {
            // 广告展示
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onAdShow");
                AdBridge.getInstance().sendEvent(map);
            }
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onReward(Map<String, Object> map) {
            // 激励视频达到奖励条件
            if (adId != 0) {
                // Named rmmap because the callback parameter already uses the name map.
                Map rmmap = new HashMap();
                rmmap.put("adId", adId);
                rmmap.put("type", "RewardVideoAD");
                rmmap.put("info", "onReward");
                AdBridge.getInstance().sendEvent(rmmap);
            }
        }

        @Override
        public void onADClick() {
            // 广告点击
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onAdClicked");
                AdBridge.getInstance().sendEvent(map);
            }
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onADClose() {
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onAdClose");
                AdBridge.getInstance().sendEvent(map);
            }
        }

        @Override
        public void onError(AdError adError) {
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onError");
                // The network's int error code and message are passed through unchanged.
                map.put("code", adError.getErrorCode());
                map.put("message", adError.getErrorMsg());
                AdBridge.getInstance().sendEvent(map);
            }
        }
    };

    TTRewardVideoAd.RewardAdInteractionListener bytedanceListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            // 广告展示
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onAdShow");
                AdBridge.getInstance().sendEvent(map);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            // 广告点击
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onAdClicked");
                AdBridge.getInstance().sendEvent(map);
            }
        }

        @Override
        public void onAdClose() {
            // 广告关闭
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onAdClose");
                AdBridge.getInstance().sendEvent(map);
            }
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onVideoError() {
            if (adId != 0) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onError");
                map.put("code", "-9000");
                map.put("message", "Video Error");
                AdBridge.getInstance().sendEvent(map);
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            // onReward is sent only when the network verified the reward.
            if (adId != 0 && rewardVerify) {
                Map map = new HashMap();
                map.put("adId", adId);
                map.put("type", "RewardVideoAD");
                map.put("info", "onReward");
                AdBridge.getInstance().sendEvent(map);
            }
        }

        @Override
        public void onSkippedVideo() {

        }
    };
}
