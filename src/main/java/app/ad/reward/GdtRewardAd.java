/*
 * Loads and shows a rewarded video through the GDT SDK and passes its events to a RewardListener.
 * loadAd must run first: it stores the activity and listener, initializes the SDK with
 * thirdParty.title, builds the RewardVideoAD for placement thirdParty.description and starts the
 * request. showAd then plays that ad in the stored activity.
 */
package app.ad.reward;

import android.app.Activity;

import ad.sdk.AdSdkInit;
import ads.RewardListener;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 激励广告
 */
public final class GdtRewardAd extends RewardAdBase {

    Activity activity;
    RewardListener listener;

    RewardVideoAD rewardVideoAD;

    @Override
    public void showAd() {
        // Before loadAd has run the ad is null, so showAd does nothing.
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD(activity);
        }
    }

    @Override
    public void loadAd(Activity activity, int orientation, RewardListener listener) {
        this.activity = activity;
        this.listener = listener;

        AdSdkInit.initGdt(activity, thirdParty.title);
        rewardVideoAD = new RewardVideoAD(activity, thirdParty.description, new RewardVideoADListener() {
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {
                // Readiness is reported through onAdComplete when the video is cached, not when
                // onADLoad fires.
                listener.onAdComplete();
            }

            @Override
            public void onADShow() {
                listener.onAdShow();
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward map is not read; an empty string is passed instead.
                listener.onAdReward("");
            }

            @Override
            public void onADClick() {
                // Clicks are reported through onAdLoaded, and video completion through onAdLoad.
                listener.onAdLoaded();
            }

            @Override
            public void onVideoComplete() {
                listener.onAdLoad();
            }

            @Override
            public void onADClose() {
                listener.onAdClose();
            }

            @Override
            public void onError(AdError adError) {
                listener.onAdFailed("code=" + adError.getErrorCode() + ",message=" + adError.getErrorMsg());
            }
        });
        rewardVideoAD.loadAD();
    }
}
