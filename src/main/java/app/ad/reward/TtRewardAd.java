/*
 * Requests a rewarded video through the TouTiao SDK and passes its events to a RewardListener.
 * loadAd stores the activity, orientation and listener and initializes the SDK with
 * thirdParty.title. Only the init success callback builds an AdSlot for placement
 * thirdParty.description and sends the load. TtRewardAdListener stores the loaded ad on this
 * instance, attaches an interaction listener, and reports onAdComplete once the video is cached.
 * showAd then plays the stored ad a single time.
 */
package app.ad.reward;

import android.app.Activity;

import ad.sdk.AdSdkInit;
import ads.RewardListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励广告
 */
public final class TtRewardAd extends RewardAdBase {

    Activity activity;
    RewardListener listener;
    /**
     * The init success callback reads this field, not the loadAd parameter, so it holds the value
     * from the latest loadAd.
     */
    int orientation;

    TTRewardVideoAd ttRewardVideoAd;

    @Override
    public void showAd() {
        if (ttRewardVideoAd != null) {
            ttRewardVideoAd.showRewardVideoAd(activity);
            // Clearing the reference makes the ad one-shot: a second showAd does nothing until
            // another load delivers a new ad.
            ttRewardVideoAd = null;
        }
    }

    @Override
    public void loadAd(Activity activity, int orientation, RewardListener listener) {
        this.activity = activity;
        this.orientation = orientation;
        this.listener = listener;


        AdSdkInit.initTouTiao(activity, thirdParty.title, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                String codeId = thirdParty.description;
                int videoOrientation;
                // 方向为1时竖屏,否则横屏
                if (TtRewardAd.this.orientation == 1) {
                    videoOrientation = TTAdConstant.VERTICAL;
                } else {
                    videoOrientation = TTAdConstant.HORIZONTAL;
                }
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(TtRewardAd.this.activity);
                // The slot asks for 1080 x 1920 express and image sizes and a fixed reward of 10
                // named "金币". The user id and media extra are empty.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(1080, 1920)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(10)  //奖励的数量
                        .setUserID("")//用户id
                        .setMediaExtra("") //附加参数
                        .setOrientation(videoOrientation)//期望视频的播放方向
                        .build();
                // The load request is sent only after SDK init succeeds. An init failure goes to
                // onAdFailed.
                mTTAdNative.loadRewardVideoAd(adSlot, new TtRewardAdListener(TtRewardAd.this));
            }

            @Override
            public void fail(int code, String msg) {
                listener.onAdFailed(msg);
            }
        });
    }

    /**
     * A static class that holds its owner explicitly. Every callback reads owner.listener, so
     * events go to the listener from the most recent loadAd.
     */
    private static final class TtRewardAdListener implements TTAdNative.RewardVideoAdListener {
        private final TtRewardAd owner;

        TtRewardAdListener(TtRewardAd owner) {
            this.owner = owner;
        }

        @Override
        public void onError(int code, String msg) {
            owner.listener.onAdFailed(msg);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // The ad is stored as soon as it loads, before caching finishes. Because showAd only
            // checks for null, it could play the ad before onAdComplete arrives.
            owner.ttRewardVideoAd = ad;
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    owner.listener.onAdShow();
                }

                @Override
                public void onAdVideoBarClick() {
                    // Bar clicks are reported through onAdLoaded, and video completion through
                    // onAdLoad.
                    owner.listener.onAdLoaded();
                }

                @Override
                public void onAdClose() {
                    owner.listener.onAdClose();
                }

                @Override
                public void onVideoComplete() {
                    owner.listener.onAdLoad();

                }

                @Override
                public void onVideoError() {
                    owner.listener.onAdFailed("onVideoError");
                }

                /**
                 * 奖励校验回调,只有rewardVerify为true时发放奖励
                 */
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    // When verification fails, no callback is made, and errorCode and errorMsg are
                    // dropped.
                    if (rewardVerify) {
                        owner.listener.onAdReward("");
                    }
                }

                @Override
                public void onSkippedVideo() {

                }
            });
        }

        @Override
        public void onRewardVideoCached() {

        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            // Only this overload reports readiness; the no-argument overload above does nothing.
            owner.listener.onAdComplete();
        }
    }
}
