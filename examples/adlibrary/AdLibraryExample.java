/*
 * Runs one ad request through the library under Robolectric and prints what follows, with the
 * slot, position, positions file and tap chosen by system properties. AdLibraryHost starts the
 * AdServer, sets up the library and the activity, and records each listener callback in
 * host.heard. The run polls heard with waitUntil to decide when to move on. Splash and banner
 * slots show once requested. Interstitial and reward slots must first report ready before show()
 * is called, and are then closed as a user would. Every slot then waits for onAdShow, may be
 * tapped, and lets 8 seconds pass before the server is stopped.
 */
package adlibrary;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.File;

import ad.view.BannerAd;
import ad.view.InterstitialAd;
import ad.view.RewardVideoAd;
import ad.view.SplashAd;

import util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
        // The AdLibraryHost constructor starts the server, points AdCache.serverUrl at it and
        // opens the activity, so it must run before any ad is built.
        host = new AdLibraryHost(new File(System.getProperty("positions", "examples/ads/positions.json")));
        String slot = System.getProperty("slot", "splash");
        String posId = System.getProperty("posId", "splash-fiio");
        System.out.println("request " + slot + " " + posId);
        switch (slot) {
            case "splash":
                // The splash draws into host.container, so a later tapAd reaches it.
                new SplashAd(host.activity, posId, host.container, host.splashListener).request();
                break;
            case "banner": {
                BannerAd banner = new BannerAd(host.activity, posId, host.bannerListener);
                // The size is in pixels; the banner's rendered view is added to host.container by
                // bannerListener.onAdRendered.
                banner.setSize(640, 100);
                banner.request();
                break;
            }
            case "interstitial": {
                InterstitialAd interstitial = new InterstitialAd(host.activity, posId, host.interstitialListener);
                interstitial.request();
                // waitUntil returns at its timeout without failing, so show() is still called if
                // onAdReady never comes within 5000 ms.
                host.waitUntil(5000, () -> host.heard.contains("onAdReady"));
                interstitial.show();
                // 3000 + 1000 = 4000 ms: every video is given a length of VIDEO_MS, plus a second
                // of margin.
                host.waitUntil(AdLibraryHost.VIDEO_MS + 1000, () -> host.heard.contains("onAdClose"));
                // A house interstitial stays until the user closes it.
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // No dialog, or one already dismissed, means there is nothing left to close.
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("close");
                    // The close button is found by its resource name, not by a generated id.
                    dialog.findViewById(ResourceUtil.getId(host.activity, "main_img_close")).performClick();
                }
                break;
            }
            case "reward": {
                RewardVideoAd reward = new RewardVideoAd(host.activity, posId, host.rewardListener);
                reward.request();
                // "onAdComplete (ready)" is the label rewardListener records for onAdComplete.
                host.waitUntil(5000, () -> host.heard.contains("onAdComplete (ready)"));
                reward.show();
                // show() only asks for an activity; Robolectric does not launch it, so
                // startNextActivity builds it, or gives null if none was asked for.
                Activity video = host.startNextActivity();
                // Both labels are needed: the reward and the end of the video may arrive in either
                // order within the 8000 ms.
                host.waitUntil(8000, () -> host.heard.contains("onAdReward") && host.heard.contains("onAdLoad (video finished)"));
                if (video != null && !video.isFinishing()) {
                    // The user closes the house reward video once it is earned.
                    System.out.println("close");
                    video.onBackPressed();
                }
                break;
            }
            default:
                throw new IllegalArgumentException("unknown slot: " + slot);
        }
        // Every slot, including the full-screen ones, gets up to 3000 ms for onAdShow. The result
        // is checked again below because waitUntil does not report whether the condition held.
        host.waitUntil(3000, () -> host.heard.contains("onAdShow"));
        // Boolean.getBoolean is true only when the system property "tap" equals "true", ignoring
        // case.
        if (host.heard.contains("onAdShow") && Boolean.getBoolean("tap")) {
            System.out.println("tap");
            // tapAd hits the middle of host.container's first child, which is where the splash and
            // banner views go.
            host.tapAd();
        }
        // The condition never holds, so this always lets the full 8000 ms pass, giving late
        // callbacks and reports time to arrive.
        host.waitUntil(8000, () -> false);
        // This also clears AdCache.serverUrl, so any later request fails without being sent.
        host.stop();
    }
}
