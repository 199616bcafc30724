package adlibrary;

import java.io.File;

import ad.view.BannerAd;
import ad.view.SplashAd;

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

    @Test
    public void run() throws Exception {
        host = new AdLibraryHost(new File(System.getProperty("positions", "examples/ads/positions.json")));
        String slot = System.getProperty("slot", "splash");
        String posId = System.getProperty("posId", "splash-fiio");
        System.out.println("request " + slot + " " + posId);
        switch (slot) {
            case "splash":
                new SplashAd(host.activity, posId, host.container, host.splashListener).request();
                break;
            case "banner": {
                BannerAd banner = new BannerAd(host.activity, posId, host.bannerListener);
                banner.setSize(640, 100);
                banner.request();
                break;
            }
            default:
                throw new IllegalArgumentException("unknown slot: " + slot);
        }
        host.waitUntil(3000, () -> host.heard.contains("onAdShow"));
        if (host.heard.contains("onAdShow") && Boolean.getBoolean("tap")) {
            System.out.println("tap");
            host.tapAd();
        }
        host.waitUntil(8000, () -> false);
        host.stop();
    }
}
