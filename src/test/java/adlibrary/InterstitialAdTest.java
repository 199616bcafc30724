/*
 * Runs InterstitialAd against the test server for house ads of each tap type, a house video, four
 * network positions and several failing setups. show requests a position, waits for onAdReady or a
 * failure, calls show, then waits for onAdClose and returns the events heard. tapHouseAd taps the
 * house dialog and returns the activity it started. The tests compare those event lists and the
 * started intents.
 */
package adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

import ad.view.InterstitialAd;
import ads.SplashListener;
import util.ResourceUtil;

import com.yk.e.activity.AppDetailActivity;
import com.yk.e.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest extends AdLibraryTestBase {
    /**
     * The template fills in adID, type and clickUrl. Type 0 opens a page, 1 the app detail screen
     * or the installed app, and 2 an app link, while webUrl is the page used when the link cannot
     * be opened.
     */
    static final String HOUSE = "{\"platform\": \"fiio\", \"adID\": \"%s\", \"imgUrl\": \"{server}/files/house.png\", \"type\": %d,"
            + " \"packageName\": \"com.example.game\", \"clickUrl\": \"%s\", \"webUrl\": \"{server}/files/web.html\"}";
    static final String POSITIONS = "{"
            + "\"web\": " + String.format(HOUSE, "h0", 0, "{server}/files/page.html") + ","
            + "\"apk\": " + String.format(HOUSE, "h1", 1, "{server}/files/game.apk") + ","
            + "\"link\": " + String.format(HOUSE, "h2", 2, "game://open") + ","
            + "\"video\": {\"platform\": \"fiio\", \"adID\": \"h3\", \"videoUrl\": \"{server}/files/house.mp4\"},"
            + "\"novideo\": {\"platform\": \"fiio\", \"adID\": \"h4\", \"videoUrl\": \"{server}/files/none.mp4\"},"
            + "\"gdt\": {\"platform\": \"gdt\", \"adID\": \"g1\", \"thirdAppID\": \"a\", \"thirdPosID\": \"p\", \"fullScreen\": 1},"
            + "\"gdt-full\": {\"platform\": \"gdt\", \"adID\": \"g2\", \"thirdAppID\": \"a\", \"thirdPosID\": \"p\"},"
            + "\"gdt-nopos\": {\"platform\": \"gdt\", \"adID\": \"g3\", \"thirdAppID\": \"a\", \"thirdPosID\": \"\"},"
            + "\"ks\": {\"platform\": \"ks\", \"adID\": \"k1\", \"thirdAppID\": \"a\", \"thirdPosID\": \"42\"},"
            + "\"tt\": {\"platform\": \"tt\", \"adID\": \"t1\", \"thirdAppID\": \"a\", \"thirdPosID\": \"p\"},"
            + "\"tt-noapp\": {\"platform\": \"tt\", \"adID\": \"t2\", \"thirdAppID\": \"\", \"thirdPosID\": \"p\"}}";

    /** Requests the position's interstitial, shows it once ready and waits for it to close. */
    List<String> show(String posId) throws Exception {
        // The default close wait is the host's video length plus 500 ms, so video ads have time to
        // play out and close.
        return show(posId, AdLibraryHost.VIDEO_MS + 500);
    }

    List<String> show(String posId, long closeWithin) throws Exception {
        host.heard.clear();
        InterstitialAd interstitial = new InterstitialAd(host.activity, posId, host.interstitialListener);
        interstitial.request();
        host.waitUntil(5000, () -> host.heard.contains("onAdReady") || host.heard.toString().contains("onAdFailed"));
        interstitial.show();
        // House image ads are not closed by this wait, so their callers pass 100 ms and the wait
        // only lets the show events arrive.
        host.waitUntil(closeWithin, () -> host.heard.contains("onAdClose"));
        // This is host.heard itself, not a copy, so the next show clears it. Callers that keep a
        // list must copy it first.
        return host.heard;
    }

    /** Taps the house ad's dialog and returns the activity it started. */
    Intent tapHouseAd() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View image = dialog.findViewById(ResourceUtil.getId(host.activity, "main_img_interstitial"));
        ((View) image.getParent()).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(host.activity).getNextStartedActivity();
    }

    @Test
    public void houseInterstitialActsOnATapByItsType() throws Exception {
        start(POSITIONS);
        assertEquals(List.of("onAdReady", "onAdShow"), show("web", 100));
        Intent page = tapHouseAd();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(host.server.getUrl() + "/files/page.html", page.getStringExtra("url"));
        assertEquals(List.of("onAdReady", "onAdShow", "onAdLoaded (click)"), host.heard);

        show("apk", 100);
        Intent detail = tapHouseAd();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(host.server.getUrl() + "/files/game.apk", detail.getStringExtra("apkUrl"));

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        ShadowPackageManager packageManager = shadowOf(host.activity.getPackageManager());
        // Installing the package with a launcher activity lets getLaunchIntentForPackage resolve
        // it. The apk ad then launches the game instead of the detail screen.
        packageManager.installPackage(game);
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, launcher);
        show("apk", 100);
        // heard holds no onAdReady this time, so this simply waits 500 ms for late events.
        host.waitUntil(500, () -> host.heard.contains("onAdReady"));
        // An installed app is reported through onAdFailed, yet the ad is still shown.
        assertEquals(List.of("onAdFailed ad app has installed", "onAdShow"), host.heard);
        assertEquals(main, tapHouseAd().getComponent());

        show("link", 100);
        assertEquals("game://open", tapHouseAd().getDataString());
    }

    @Test
    public void houseInterstitialFallsBackToTheWebPageAndClosesOnBack() throws Exception {
        start(POSITIONS);
        shadowOf(host.activity.getApplication()).checkActivities(true);
        show("link", 100);
        Intent page = tapHouseAd();
        assertEquals(host.server.getUrl() + "/files/web.html", page.getStringExtra("url"));

        show("web", 100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The back key alone closes the dialog and produces onAdClose.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals(List.of("onAdReady", "onAdShow", "onAdClose"), host.heard);
    }

    @Test
    public void houseVideoInterstitialPlaysTheCachedVideo() throws Exception {
        start(POSITIONS);
        List<String> heard = show("video");
        assertEquals(List.of("onAdReady", "onAdShow", "onAdSkip (video started)", "onAdClick (video finished)"), heard);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(ResourceUtil.getId(host.activity, "main_img_close")).performClick();
        assertFalse(dialog.isShowing());
        // The close tap adds onAdClose as the fifth event, after the four heard during playback.
        assertEquals("onAdClose", host.heard.get(4));
    }

    @Test
    public void networkInterstitialsReachTheCallersListener() throws Exception {
        start(POSITIONS);
        // gdt with fullScreen 1 gives a plain interstitial. gdt-full, without that flag, plays a
        // video and reports skip and click events.
        assertEquals(List.of("onAdReady", "onAdShow", "onAdClose"), List.copyOf(show("gdt")));
        List<String> video = List.of("onAdReady", "onAdShow", "onAdSkip (video started)", "onAdClick (video finished)", "onAdClose");
        assertEquals(video, List.copyOf(show("gdt-full")));
        assertEquals(video, List.copyOf(show("ks")));
        // The TouTiao ad reports the finished video but no onAdSkip.
        assertEquals(List.of("onAdReady", "onAdShow", "onAdClick (video finished)", "onAdClose"), List.copyOf(show("tt")));
    }

    @Test
    public void networkInterstitialShowsFromItsReadyCallback() throws Exception {
        start(POSITIONS);
        // A one-element array lets the lambda reach the ad, whose reference does not exist until
        // the constructor returns.
        InterstitialAd[] slot = new InterstitialAd[1];
        slot[0] = new InterstitialAd(host.activity, "tt",
                showingOnReady(SplashListener.class, host.interstitialListener, "onAdReady", () -> slot[0].show()));
        slot[0].request();
        host.waitUntil(5000, () -> host.heard.contains("onAdClose"));
        assertEquals(List.of("onAdReady", "onAdShow", "onAdClick (video finished)", "onAdClose"), host.heard);
    }

    @Test
    public void interstitialFailuresReachOnAdFailed() throws Exception {
        start(POSITIONS);
        // The TouTiao init flag is reset so the empty app id is checked by a new start.
        restartTouTiao();
        assertEquals(List.of("onAdFailed code=4000,message=appId is empty"), show("tt-noapp"));
        // none.mp4 is not among the served files, so the video cannot be cached. contains is used
        // because other events may be heard besides the failure.
        assertTrue(show("novideo").contains("onAdFailed 加载数据失败"));
        assertEquals(List.of("onAdFailed code=4001,message=position id is empty"), show("gdt-nopos"));
        // "nothing" is not a key in POSITIONS.
        assertEquals(List.of("onAdFailed no ad for position"), show("nothing"));
    }
}
