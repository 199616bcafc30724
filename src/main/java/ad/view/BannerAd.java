package ad.view;

import android.app.Activity;
import android.view.View;

import ad.AdSdk;
import ad.platform.banner.BannerAdBase;
import ad.platform.banner.LocalBannerAd;
import ad.platform.banner.GdtBannerAd;
import ad.platform.banner.TtBannerAd;
import ads.BannerListener;
import ad.util.AdManager;

import org.json.JSONObject;

/**
 * 横幅
 */
public class BannerAd extends AdSlot2 {
    BannerListener listener;
    int width, height;

    /**
     * adType 7 identifies banners in requests and must match the value passed to init below.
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
        String p = parseType(adData);
        BannerAdBase b = null;
        switch (p) {
            case "fiio":
                b = new LocalBannerAd(); break;
            case "gdt":
                b = new GdtBannerAd(); break;
            case "tt":
                b = new TtBannerAd();
                break;
        }
        if (null == b) return;
        b.init(adData, 7, tag, posId, extra);
        final BannerAdBase ad = b;
        // width and height are read here, so setSize must be called before the response arrives.
        // Otherwise both are 0.
        b.load(activity, width, height,new BannerListener() {

            @Override
            public void onAdShow() {
                // The flags let each of show, close and click be reported once, even if the SDK
                // fires the callback repeatedly.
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
            public void onAdRendered(View layout) {
                // State 8 marks that the ad rendered.
                ad.notifyState(8);
            }

            @Override
            public void onAdFailed(String msg) {
                // Failures are not deduplicated. Each one is reported with its message appended.
                ad.reportEvent("onAdFail = " + msg);
            }
        });
    }

    @Override
    public void request() {
        // The parent request runs first, before the platform load is started.
        super.request();
        AdSdk.getInstance().loader.loadBanner(activity, posId, new AdManager.ResultListener() {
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
