/*
 * Requests a reward ad for a position, builds the matching platform RewardAdBase from the response
 * and relays its callbacks to the caller's RewardListener. count, which is 1, goes both to the
 * provider request and to loadAd. The implementation is kept in adImpl for show. request clears
 * adImpl, so show is a no-op until a new response is handled. State 8 is sent on onAdComplete, and
 * flagged callbacks pass through only while their flag is unset.
 */
package ad.view;

import android.app.Activity;

import ad.sdk.AdManager;
import app.ad.reward.GdtRewardAd;
import app.ad.reward.KsRewardAd;
import app.ad.reward.LocalRewardAd;
import app.ad.reward.RewardAdBase;
import app.ad.reward.TtRewardAd;
import ads.RewardListener;
import app.ad.sdk.util.AdLoader;

import org.json.JSONObject;

/**
 * 激励广告
 */
public class RewardVideoAd extends AdSlot2 {
    RewardListener listener;
    RewardAdBase adImpl;
    /**
     * Number of ads asked for; both the provider call and loadAd receive it.
     */
    int count = 1;
    /**
     * Copied into extraOne and extraTwo of each new implementation. Both default to empty strings.
     */
    String rewardName = "", rewardExtra = "";

    /**
     * adType 3 identifies reward ads; init passes it on.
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
        String platform = parseType(adData);
        RewardAdBase b = null;
        // Platforms other than "fiio", "gdt", "ks" and "tt" leave b null, and the response is
        // dropped silently.
        switch (platform) {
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
        b.init(adData, adType, tag, posId, extra);
        // Assigned only after init returns, so anything init does sees the fields' earlier values.
        b.extraOne = rewardName;
        b.extraTwo = rewardExtra;
        final RewardAdBase ad = b;
        adImpl = b;
        b.loadAd(activity, count,new RewardListener() {

            @Override
            public void onAdComplete() {
                ad.notifyState(8);
                listener.onAdComplete();
            }

            @Override
            public void onAdReward(String msg) {
                // The rewarded flag lets only the first reward through. Repeats are neither
                // reported nor forwarded.
                if (!rewarded) {
                    rewarded = true;
                    ad.reportEvent("onReward");
                    listener.onAdReward(msg);
                }
            }

            @Override
            public void onAdShow() {
                if (!shown) {
                    shown = true;
                    ad.reportEvent("onAdShow");
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClose() {
                if (!closed) {
                    closed = true;
                    ad.reportEvent("onAdClose");
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdLoaded() {
                if (!clicked) {
                    clicked = true;
                    ad.reportEvent("onAdClick");
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoad() {
                // Guarded by videoCompleted and reported as "onAdVideoComplete" before forwarding
                // onAdLoad.
                if (!videoCompleted) {
                    videoCompleted = true;
                    ad.reportEvent("onAdVideoComplete");
                    listener.onAdLoad();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                ad.reportEvent("onAdFail = " + msg);
                listener.onAdFailed(msg);
            }
        });
    }

    @Override
    public void request() {
        super.request();
        // Cleared before the provider call, so show cannot reach an implementation from an earlier
        // response.
        adImpl = null;
        AdManager.getInstance().provider.loadNativeAd(activity, posId, count, new AdLoader.AdLoadCallback() {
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
     * Calls showAd on the stored implementation, or does nothing if there is none yet.
     */
    public void show() {
        if (null != adImpl) adImpl.showAd();
    }
}
