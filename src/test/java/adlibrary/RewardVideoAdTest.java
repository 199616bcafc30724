/*
 * RewardVideoAd is driven end to end under Robolectric. Each test hands a positions JSON to start,
 * requests an ad for one position id and compares the exact list of callback names recorded in
 * host.heard. The position fiio caches its video, plays it in a newly started activity and offers
 * a close button once the video has finished. Positions gdt, ks and tt take their own paths, and
 * each failure must reach onAdFailed carrying the message behind it.
 */
package adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import ad.view.RewardVideoAd;
import ads.RewardListener;
import util.MediaCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest extends AdLibraryTestBase {
    /**
     * Positions are keyed by the id given to RewardVideoAd. The cache check builds its URL from
     * host.server.getUrl(), so {server} must resolve to that address. fiio-novideo (none.mp4) and
     * tt-noapp (empty thirdAppID) exist only for the failure test.
     */
    static final String POSITIONS = "{"
            + "\"fiio\": {\"platform\": \"fiio\", \"adID\": \"h1\", \"videoUrl\": \"{server}/files/house.mp4\", \"countDownTime\": 2},"
            + "\"fiio-novideo\": {\"platform\": \"fiio\", \"adID\": \"h2\", \"videoUrl\": \"{server}/files/none.mp4\"},"
            + "\"gdt\": {\"platform\": \"gdt\", \"adID\": \"g1\", \"thirdAppID\": \"a\", \"thirdPosID\": \"p\"},"
            + "\"ks\": {\"platform\": \"ks\", \"adID\": \"k1\", \"thirdAppID\": \"a\", \"thirdPosID\": \"42\"},"
            + "\"tt\": {\"platform\": \"tt\", \"adID\": \"t1\", \"thirdAppID\": \"a\", \"thirdPosID\": \"p\"},"
            + "\"tt-noapp\": {\"platform\": \"tt\", \"adID\": \"t2\", \"thirdAppID\": \"\", \"thirdPosID\": \"p\"}}";

    /**
     * The log is cleared first so that each call's assertions see only this request's callbacks.
     * The wait then ends on the first callback of any kind, not a particular one.
     */
    RewardVideoAd load(String posId) throws Exception {
        host.heard.clear();
        RewardVideoAd reward = new RewardVideoAd(host.activity, posId, host.rewardListener);
        reward.request();
        host.waitUntil(5000, () -> !host.heard.isEmpty());
        return reward;
    }

    @Test
    public void houseRewardPlaysTheCachedVideoAndCountsDown() throws Exception {
        start(POSITIONS);
        RewardVideoAd reward = load("fiio");
        // By the time the ready callback arrives, the video must already be on disk with a
        // non-zero length.
        assertEquals(List.of("onAdComplete (ready)"), host.heard);
        assertTrue(new File(MediaCache.getSavePath(host.activity, host.server.getUrl() + "/files/house.mp4")).length() > 0);
        reward.show();
        // The video plays in the activity that show starts, and onAdShow is expected once that
        // activity is up.
        Activity video = host.startNextActivity();
        assertEquals(List.of("onAdComplete (ready)", "onAdShow"), host.heard);
        // The screen is the first child of the content frame. Its child 0 takes ad clicks and its
        // child 2 is the close button.
        ViewGroup layout = (ViewGroup) video.findViewById(android.R.id.content);
        ViewGroup screen = (ViewGroup) layout.getChildAt(0);
        screen.getChildAt(0).performClick();
        // Back is ignored while the video runs, so the activity must not be finishing.
        video.onBackPressed();
        assertEquals(false, video.isFinishing());
        // The wait is one video length plus a 500 ms margin. The click is logged as onAdLoaded,
        // and the reward comes before the finished callback.
        host.waitUntil(AdLibraryHost.VIDEO_MS + 500, () -> host.heard.contains("onAdLoad (video finished)"));
        assertEquals(List.of("onAdComplete (ready)", "onAdShow", "onAdLoaded (click)", "onAdReward", "onAdLoad (video finished)"), host.heard);
        // Clicking close finishes the activity and logs onAdClose as the sixth entry.
        View close = screen.getChildAt(2);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(video.isFinishing());
        assertEquals("onAdClose", host.heard.get(5));
    }

    @Test
    public void networkRewardsReachTheCallersListener() throws Exception {
        start(POSITIONS);
        // The three network positions share one started environment. Because load clears the log,
        // each posId is checked on its own. Unlike fiio, these report video finished before the
        // reward.
        for (String posId : new String[]{"gdt", "ks", "tt"}) {
            RewardVideoAd reward = load(posId);
            reward.show();
            host.waitUntil(1000, () -> host.heard.contains("onAdClose"));
            assertEquals(posId, List.of("onAdComplete (ready)", "onAdShow", "onAdLoad (video finished)", "onAdReward", "onAdClose"), host.heard);
        }
    }

    @Test
    public void networkRewardShowsFromItsReadyCallback() throws Exception {
        start(POSITIONS);
        // The one-element array lets the listener's lambda reach an ad that is constructed only
        // after the listener exists.
        RewardVideoAd[] slot = new RewardVideoAd[1];
        // The listener built by showingOnReady runs slot[0].show() from the onAdComplete callback
        // itself.
        slot[0] = new RewardVideoAd(host.activity, "ks",
                showingOnReady(RewardListener.class, host.rewardListener, "onAdComplete", () -> slot[0].show()));
        slot[0].request();
        host.waitUntil(5000, () -> host.heard.contains("onAdClose"));
        assertEquals(List.of("onAdComplete (ready)", "onAdShow", "onAdLoad (video finished)", "onAdReward", "onAdClose"), host.heard);
    }

    @Test
    public void rewardFailuresReachOnAdFailed() throws Exception {
        start(POSITIONS);
        restartTouTiao();
        // An empty thirdAppID fails on the tt path with the message appId is empty.
        load("tt-noapp");
        assertEquals(List.of("onAdFailed appId is empty"), host.heard);
        // The video for fiio-novideo cannot be loaded. Calling show on the failed ad only checks
        // that it does not throw, because the next load clears anything it logs.
        RewardVideoAd reward = load("fiio-novideo");
        assertEquals(List.of("onAdFailed 加载数据失败"), host.heard);
        reward.show();
        // A position id that is not in POSITIONS gets the server's no-ad answer, and its msg is
        // passed through unchanged.
        load("nothing");
        assertEquals(List.of("onAdFailed no ad for position"), host.heard);
    }
}
