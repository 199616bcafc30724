package adlibrary;

import android.view.View;

import java.io.File;

import ad.view.BannerAd;
import ad.view.SplashAd;
import ads.BannerListener;
import ads.FullScreenListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad library's example: requests one slot (-Dslot) of one position (-DposId) from the ad
 * server stand-in serving -Dpositions, taps it once shown when -Dtap=true, lets time pass, and
 * prints each callback the caller's listener gets and each report the server receives.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryExample {
    AdLibraryHost host;
    boolean showing;

    @Test
    public void run() throws Exception {
        host = new AdLibraryHost(new File(System.getProperty("positions", "examples/ads/positions.json")));
        String slot = System.getProperty("slot", "splash");
        String posId = System.getProperty("posId", "splash-fiio");
        System.out.println("request " + slot + " " + posId);
        switch (slot) {
            case "splash":
                new SplashAd(host.activity, posId, host.container, splashListener).request();
                break;
            case "banner": {
                BannerAd banner = new BannerAd(host.activity, posId, bannerListener);
                banner.setSize(640, 100);
                banner.request();
                break;
            }
            default:
                throw new IllegalArgumentException("unknown slot: " + slot);
        }
        host.waitUntil(3000, () -> showing);
        if (showing && Boolean.getBoolean("tap")) {
            System.out.println("tap");
            host.tapAd();
        }
        host.waitUntil(8000, () -> false);
        host.stop();
    }

    final FullScreenListener splashListener = new FullScreenListener() {
        @Override
        public void onAdPlay() {
            host.heard("onAdPlay");
        }

        @Override
        public void onAdFinish() {
            host.heard("onAdFinish");
        }

        @Override
        public void onAdSkipped() {
            host.heard("onAdSkipped");
        }

        @Override
        public void onAdClose() {
            host.heard("onAdClose");
        }

        @Override
        public void onAdShow() {
            host.heard("onAdShow");
            showing = true;
        }

        @Override
        public void onAdLoaded() {
            host.heard("onAdLoaded (click)");
        }

        @Override
        public void onAdFailed(String msg) {
            host.heard("onAdFailed " + msg);
        }
    };

    final BannerListener bannerListener = new BannerListener() {
        @Override
        public void onAdRendered(View view) {
            host.heard("onAdRendered");
            host.container.addView(view);
        }

        @Override
        public void onAdClose() {
            host.heard("onAdClose");
        }

        @Override
        public void onAdShow() {
            host.heard("onAdShow");
            showing = true;
        }

        @Override
        public void onAdLoaded() {
            host.heard("onAdLoaded (click)");
        }

        @Override
        public void onAdFailed(String msg) {
            host.heard("onAdFailed " + msg);
        }
    };
}
