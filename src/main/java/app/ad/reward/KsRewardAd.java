/*
 * Loads and shows a Kuaishou rewarded video and passes its events to a RewardListener. loadAd
 * stores the activity, orientation and listener, initializes the SDK with thirdParty.title, and
 * asks the load manager for an ad in the scene parsed from thirdParty.description. The first ad
 * returned is kept and given an interaction listener, and then it is reported through
 * onAdComplete. showAd plays it with a landscape or portrait config built from the stored
 * orientation.
 */
package app.ad.reward;

import android.app.Activity;

import ad.sdk.AdSdkInit;
import ads.RewardListener;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * 激励广告
 */
public final class KsRewardAd extends RewardAdBase {
    Activity activity;
    /**
     * Only showAd reads this field, so the value from the latest loadAd decides the play
     * direction.
     */
    int orientation;
    RewardListener listener;

    /**
     * Null until onRewardVideoAdLoad receives a non-empty list.
     */
    KsRewardVideoAd ksRewardVideoAd;

    @Override
    public void showAd() {
        // Orientation 0 gives showLandscape(true); orientation 1, or any other value, gives a
        // portrait play.
        if (ksRewardVideoAd != null) {
            // 方向为0时横屏播放
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(orientation == 0).build();
            ksRewardVideoAd.showRewardVideoAd(activity, config);
        }
    }

    @Override
    public void loadAd(Activity activity, int orientation, RewardListener listener) {
        this.activity = activity;
        this.orientation = orientation;
        this.listener = listener;

        AdSdkInit.initKuaishou(activity, thirdParty.title);
        // thirdParty.description must hold a decimal number. Long.parseLong throws
        // NumberFormatException for anything else, and nothing here catches it, so it leaves
        // loadAd before any request is sent.
        KsScene scene = new KsScene.Builder(Long.parseLong(thirdParty.description)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.onAdFailed("code=" + code + ",msg=" + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // An empty or null list is reported as a failure.
                if (list != null && list.size() > 0) {
                    // The ad and its listener are set before completion is reported, so showAd
                    // may run inside onAdComplete.
                    ksRewardVideoAd = list.get(0);
                    ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            // Clicks go to onAdLoaded, playback end goes to onAdLoad, and playback
                            // start goes to onAdShow.
                            listener.onAdLoaded();
                        }

                        @Override
                        public void onPageDismiss() {
                            listener.onAdClose();
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            // Play errors also reach onAdFailed, so onAdFailed can follow an
                            // earlier onAdComplete.
                            listener.onAdFailed("code=" + code + ",extra=" + extra);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            listener.onAdLoad();
                        }

                        @Override
                        public void onVideoPlayStart() {
                            listener.onAdShow();
                        }

                        @Override
                        public void onVideoSkipToEnd(long playDuration) {

                        }

                        @Override
                        public void onRewardVerify() {
                            listener.onAdReward("");
                        }

                        @Override
                        public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                        }
                    });
                    listener.onAdComplete();
                } else {
                    listener.onAdFailed("no ad");
                }
            }
        });
    }
}
