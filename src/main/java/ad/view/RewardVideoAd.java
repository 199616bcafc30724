package ad.view;

import android.app.Activity;

import ad.AdSdk;
import app.ad.reward.GdtRewardAd;
import app.ad.reward.KsRewardAd;
import app.ad.reward.LocalRewardAd;
import app.ad.reward.RewardAdBase;
import app.ad.reward.TtRewardAd;
import ads.RewardListener;
import ad.util.AdManager;

import org.json.JSONObject;

/**
 * 激励广告
 */
public class RewardVideoAd extends AdSlot2 {
    RewardListener listener;
    RewardAdBase adImpl;
    /**
     * Passed to both the loader and loadAd as the requested reward count. Default 1.
     */
    int count = 1;
    String rewardName = "", rewardExtra = "";

    /**
     * adType 3 identifies reward ads and must match the value passed to init.
     */
    public RewardVideoAd(Activity activity, String posId, RewardListener listener) {
        tag = "激励视频";
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.adType = 3;
    }

    @Override
    protected final void onResponse(JSONObject adData) {
        String p = parseType(adData);
        RewardAdBase b = null;
        switch (p) {
        case "fiio":
            b = new LocalRewardAd(); break;
        case "gdt":
            b = new GdtRewardAd(); break;
        case "ks":
            b = new KsRewardAd(); break;
        case "tt":
            b = new TtRewardAd(); break;
        }
        if (null == b) return;
        b.init(adData, 3, tag, posId, extra);
        // Set after init, so these reach later requestAd calls but not the event-9 request sent
        // inside init.
        b.extraOne = rewardName;
        b.extraTwo = rewardExtra;
        final RewardAdBase ad = b;
        b.loadAd(activity, count,new RewardListener() {

            @Override
            public void onAdLoaded() {
                // State 8 marks that the reward ad has loaded.
                ad.notifyState(8);
            }

            @Override
            public void onAdReward(String msg) {
                // The reward is reported at most once per slot, even if the SDK grants it
                // repeatedly.
                if (!rewarded) {
                    rewarded = true;
                    ad.reportEvent("onReward");
                }
            }

            @Override
            public void onAdShow() {
                if (!shown) {
                    shown = true;
                    ad.reportEvent("onAdShow");
                }
            }

            @Override
            public void onAdClose() {
                if (!closed) {
                    closed = true;
                    ad.reportEvent("onAdClose");
                }
            }

            @Override
            public void onAdClick() {
                if (!clicked) {
                    clicked = true;
                    ad.reportEvent("onAdClick");
                }
            }

            @Override
            public void onAdVideoComplete() {
                if (!videoCompleted) {
                    videoCompleted = true;
                    ad.reportEvent("onAdVideoComplete");
                }
            }

            @Override
            public void onAdFailed(String msg) {
                // Failures are reported on every call.
                ad.reportEvent("onAdFail = " + msg);
            }
        });
    }

    @Override
    public void request() {
        super.request();
        // Cleared first so show() cannot replay an ad from an earlier request.
        adImpl = null;
        AdSdk.getInstance().loader.loadReward(activity, posId, count, new AdManager.ResultListener() {
            @Override
            public void onResult(String data) {
                handleResponse(data, listener);
            }

            @Override
            public void onResult(Object... objects) {
                handleError(objects);
            }
        });
    }

    /**
     * No-op until an implementation is present.
     */
    public void show() {
        if (null != adImpl) adImpl.showAd();
    }
}
