/*
 * Requests an interstitial for a position, builds the matching platform AbstractInterstitialAd
 * from the response, loads it and relays its callbacks to the caller's SplashListener. The
 * implementation is kept in adImpl so show can display it later. request clears adImpl first, so
 * show does nothing until a new response has been handled. State 8 is sent when the implementation
 * reports onAdReady. Flagged callbacks are reported and forwarded only while their flag is unset.
 */
package ad.view;

import android.app.Activity;

import ad.sdk.AdManager;
import ad.interstitial.AbstractInterstitialAd;
import ad.interstitial.HouseInterstitialAd;
import ad.interstitial.KuaishouInterstitialAd;
import ad.interstitial.TencentInterstitialAd;
import ad.interstitial.ToutiaoInterstitialAd;
import ads.SplashListener;
import app.ad.sdk.util.AdLoader;

import org.json.JSONObject;

/**
 * 插屏广告
 */
public class InterstitialAd extends AdSlot2 {
    SplashListener listener;
    AbstractInterstitialAd adImpl;

    /**
     * adType 6 identifies interstitials; init passes it on.
     */
    public InterstitialAd(Activity activity, String posId, SplashListener listener) {
        tag = "插屏";
        this.activity = activity;
        this.posId = posId;
        this.adType = 6;
        this.listener = listener;
    }

    @Override
    protected final void onResponse(JSONObject adData) {
        String platform = parseType(adData);
        AbstractInterstitialAd b = null;
        // Unknown platform strings leave b null. The response is then dropped and the listener
        // hears nothing.
        switch (platform) {
            case "fiio":
                b = new HouseInterstitialAd(); break;
            case "gdt":
                b = new TencentInterstitialAd(); break;
            case "ks":
                b = new KuaishouInterstitialAd(); break;
            case "tt":
                b = new ToutiaoInterstitialAd(); break;
        }
        if (null == b) return;
        b.init(adData, adType, tag, posId, extra);
        final AbstractInterstitialAd ad = b;
        // Stored before load starts, so show can reach the implementation before onAdReady has
        // fired.
        adImpl = b;
        b.load(activity, new SplashListener() {

            @Override
            public void onAdReady() {
                ad.notifyState(8);
                listener.onAdReady();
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

            // Uses the videoStarted flag and reports "onAdVideoStart". Once the flag is set, later
            // skips are swallowed.
            @Override
            public void onAdSkip() {
                if (!videoStarted) {
                    videoStarted = true;
                    ad.reportEvent("onAdVideoStart");
                    listener.onAdSkip();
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

            // Uses the videoCompleted flag and reports "onAdVideoComplete". Only the first click
            // while the flag is unset is forwarded.
            @Override
            public void onAdClick() {
                if (!videoCompleted) {
                    videoCompleted = true;
                    ad.reportEvent("onAdVideoComplete");
                    listener.onAdClick();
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
        // Cleared before the provider call, so an implementation from an earlier response cannot
        // be shown after a new request.
        adImpl = null;
        AdManager.getInstance().provider.loadInterstitialAd(activity, posId, new AdLoader.AdLoadCallback() {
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
     * Does nothing until a response has produced an implementation.
     */
    public void show() {
        if (null != adImpl) adImpl.show();
    }
}
