/*
 * SplashAd is checked for each kind of position. A request draws the splash into host.container,
 * tapAd taps it, and the callback names collect in host.heard until onAdClose. The fiio position
 * opens WebActivity with its clickUrl when tapped. The network positions must end with the same
 * five callbacks, and failures arrive through onAdFailed.
 */
package adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import ad.view.SplashAd;

import com.yk.e.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends AdLibraryTestBase {
    /**
     * gdt-native sets isNativeFill to 1. gdt-nopos (empty thirdPosID) and fiio-noimage (none.png)
     * feed the failure test.
     */
    static final String POSITIONS = "{"
            + "\"fiio\": {\"platform\": \"fiio\", \"adID\": \"h1\", \"imgUrl\": \"{server}/files/house.png\","
            + " \"clickUrl\": \"{server}/files/house.png\", \"countDownTime\": 2},"
            + "\"fiio-noimage\": {\"platform\": \"fiio\", \"adID\": \"h2\", \"imgUrl\": \"{server}/files/none.png\"},"
            + "\"gdt\": {\"platform\": \"gdt\", \"adID\": \"g1\", \"thirdAppID\": \"a\", \"thirdPosID\": \"p\"},"
            + "\"gdt-native\": {\"platform\": \"gdt\", \"adID\": \"g2\", \"thirdAppID\": \"a\", \"thirdPosID\": \"p\", \"isNativeFill\": 1},"
            + "\"gdt-nopos\": {\"platform\": \"gdt\", \"adID\": \"g3\", \"thirdAppID\": \"a\", \"thirdPosID\": \"\"},"
            + "\"ks\": {\"platform\": \"ks\", \"adID\": \"k1\", \"thirdAppID\": \"a\", \"thirdPosID\": \"42\"},"
            + "\"tt\": {\"platform\": \"tt\", \"adID\": \"t1\", \"thirdAppID\": \"a\", \"thirdPosID\": \"p\"}}";

    /** Requests the position's splash, taps it once shown and lets it run out. */
    List<String> showAndTap(String posId) throws Exception {
        // Clearing both the log and the container stops one position's callbacks and views from
        // leaking into the next loop round.
        host.heard.clear();
        host.container.removeAllViews();
        new SplashAd(host.activity, posId, host.container, host.splashListener).request();
        // The splash gets up to 3000 ms to show and, after the tap, up to 8000 ms to close.
        host.waitUntil(3000, () -> host.heard.contains("onAdShow"));
        host.tapAd();
        host.waitUntil(8000, () -> host.heard.contains("onAdClose"));
        // The live list is returned, so the next showAndTap call clears what an earlier caller
        // still holds.
        return host.heard;
    }

    @Test
    public void houseSplashShowsTheImageAndOpensItsPageOnATap() throws Exception {
        start(POSITIONS);
        assertEquals(List.of("onAdPlay", "onAdShow", "onAdLoaded (click)", "onAdFinish", "onAdClose"), showAndTap("fiio"));
        // The tap must start WebActivity with the clickUrl, already resolved from {server}, as its
        // url extra.
        Intent page = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(host.server.getUrl() + "/files/house.png", page.getStringExtra("url"));
    }

    @Test
    public void networkSplashesReachTheCallersListener() throws Exception {
        start(POSITIONS);
        List<String> full = List.of("onAdPlay", "onAdShow", "onAdLoaded (click)", "onAdFinish", "onAdClose");
        for (String posId : new String[]{"gdt", "gdt-native", "ks", "tt"}) {
            List<String> heard = showAndTap(posId);
            // A network may log extra callbacks before onAdPlay, so only the tail from onAdPlay
            // must match exactly. full.containsAll(heard) then rejects any name outside those
            // five.
            assertEquals(posId, full, heard.subList(heard.indexOf("onAdPlay"), heard.size()));
            assertTrue(posId, full.containsAll(heard));
        }
    }

    @Test
    public void splashFailuresReachOnAdFailed() throws Exception {
        start(POSITIONS);
        // The log is not cleared between the two requests. The second wait therefore looks for a
        // second entry, and the expected list follows request order.
        new SplashAd(host.activity, "fiio-noimage", host.container, host.splashListener).request();
        host.waitUntil(3000, () -> !host.heard.isEmpty());
        new SplashAd(host.activity, "gdt-nopos", host.container, host.splashListener).request();
        host.waitUntil(3000, () -> host.heard.size() > 1);
        // The empty thirdPosID of gdt-nopos is reported as a code and message pair.
        assertEquals(List.of("onAdFailed 加载数据失败", "onAdFailed code=4001,message=position id is empty"), host.heard);
    }
}
