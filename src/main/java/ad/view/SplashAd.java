/*
 * Requests a splash ad for a position, builds the matching platform SplashSkipAdBase from the
 * response, and has it draw straight into the given container. Its callbacks are relayed to the
 * caller's FullScreenListener. No implementation is kept and there is no separate show step:
 * showSplash runs as soon as the response is handled. State 8 is sent on onAdPlay. Close, show,
 * loaded, skip and finish are reported and forwarded only while their flag is unset.
 */
package ad.view;

import android.app.Activity;
import android.view.ViewGroup;

import ad.sdk.AdManager;
import app.ad.splash.LocalSplashAd;
import app.ad.splash.GdtSplashAd;
import app.ad.splash.KsSplashAd;
import app.ad.splash.SplashSkipAdBase;
import app.ad.splash.TtSplashAd;
import ads.FullScreenListener;
import app.ad.sdk.util.AdLoader;

import org.json.JSONObject;

/**
 * 开屏广告
 */
public class SplashAd extends AdSlot2 {
    FullScreenListener listener;
    /**
     * Held from construction until the response arrives, then passed to showSplash.
     */
    ViewGroup container;

    /**
     * container is where the splash is drawn. adType 1 is passed on to init.
     */
    public SplashAd(Activity activity, String posId, ViewGroup container, FullScreenListener listener) {
        tag = "开屏";
        this.activity = activity;
        this.posId = posId;
        this.container = container;
        this.listener = listener;
        this.adType = 1;
    }

    @Override
    protected final void onResponse(JSONObject adData) {
        String platform = parseType(adData);
        SplashSkipAdBase b = null;
        // Platforms other than "fiio", "gdt", "ks" and "tt" leave b null. The response is then
        // ignored without a listener call.
        switch (platform) {
        case "fiio":
            b = new LocalSplashAd(); break;
        case "gdt":
            b = new GdtSplashAd(); break;
        case "ks":
            b = new KsSplashAd(); break;
        case "tt":
            b = new TtSplashAd(); break;
        }
        if (null == b) return;
        b.init(adData, adType, tag, posId, extra);

        final SplashSkipAdBase ad = b;
        b.showSplash(activity, container, new FullScreenListener() {

            @Override
            public void onAdPlay() {
                // No flag here, so every play asks for state 8 and is forwarded.
                ad.notifyState(8);
                listener.onAdPlay();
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
            public void onAdShow() {
                if (!shown) {
                    shown = true;
                    ad.reportEvent("onAdShow");
                    listener.onAdShow();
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
            public void onAdSkipped() {
                // The skipped flag passes only the first skip, which is reported as "onAdSkipped".
                if (!skipped) {
                    skipped = true;
                    ad.reportEvent("onAdSkipped");
                    listener.onAdSkipped();
                }
            }

            @Override
            public void onAdFinish() {
                // Guarded by completed; the first finish is reported as "onAdComplete" and
                // forwarded as onAdFinish.
                if (!completed) {
                    completed = true;
                    ad.reportEvent("onAdComplete");
                    listener.onAdFinish();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                // Failures have no guard, so each one is reported and forwarded.
                ad.reportEvent("onAdFail = " + msg);
                listener.onAdFailed(msg);
            }
        });
    }

    @Override
    public void request() {
        super.request();
        AdManager.getInstance().provider.loadSplashAd(activity, posId, new AdLoader.AdLoadCallback() {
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

}
