/*
 * Requests banner data for a position, then builds the matching platform banner from the response
 * and relays its callbacks to the caller's BannerListener. request sends the provider result to
 * handleResponse, or errors to handleError. onResponse initialises the chosen BaseBannerAd and
 * loads it at the size given to setSize. Show, close and loaded callbacks are logged and forwarded
 * only while their flag is unset.
 */
package ad.view;

import android.app.Activity;
import android.view.View;

import ad.sdk.AdManager;
import ad.view2.BaseBannerAd;
import ad.view2.LocalBannerAd;
import ad.view2.GdtBannerAd;
import ad.view2.TouTiaoBannerAd;
import ads.BannerListener;
import app.ad.sdk.util.AdLoader;

import org.json.JSONObject;

/**
 * 横幅
 */
public class BannerAd extends AdSlot2 {
    BannerListener listener;
    int width, height;

    /**
     * adType 7 identifies banners in requests; init below passes it on.
     */
    public BannerAd(Activity activity, String posId, BannerListener listener) {
        tag = "banner";
        this.activity = activity;
        this.posId = posId;
        this.adType = 7;
        this.listener = listener;
    }

    @Override
    protected final void onResponse(JSONObject adData) {
        String platform = parseType(adData);
        BaseBannerAd b = null;
        // Platforms other than "fiio", "gdt" and "tt" leave b null. The response is then dropped
        // without any listener call.
        switch (platform) {
            case "fiio":
                b = new LocalBannerAd(); break;
            case "gdt":
                b = new GdtBannerAd(); break;
            case "tt":
                b = new TouTiaoBannerAd();
                break;
        }
        if (null == b) return;
        b.init(adData, adType, tag, posId, extra);
        final BaseBannerAd ad = b;
        // width and height stay 0 unless setSize ran before the response was handled.
        b.loadAd(activity, width, height,new BannerListener() {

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

            // Guarded by the clicked flag: the first onAdLoaded is reported as "onAdClick" and
            // forwarded, and later calls are swallowed.
            @Override
            public void onAdLoaded() {
                if (!clicked) {
                    clicked = true;
                    ad.reportEvent("onAdClick");
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdRendered(View layout) {
                // No flag here, so every render asks for state 8 and reaches the listener.
                ad.notifyState(8);
                listener.onAdRendered(layout);
            }

            @Override
            public void onAdFailed(String msg) {
                // Failures have no once-only guard, so each one is reported and forwarded.
                ad.reportEvent("onAdFail = " + msg);
                listener.onAdFailed(msg);
            }
        });
    }

    @Override
    public void request() {
        super.request();
        AdManager.getInstance().provider.loadFeedAd(activity, posId, new AdLoader.AdLoadCallback() {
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

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

}
