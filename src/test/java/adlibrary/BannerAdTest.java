/*
 * Drives BannerAd against the local test server for a house position, two network positions and
 * broken setups. It checks both the listener events heard and the reports the server received.
 */
package adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import ad.view.BannerAd;
import util.AdCache;

import com.yk.e.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest extends AdLibraryTestBase {
    /**
     * Each key is a position id given to BannerAd, and tt-noapp differs from tt only in its empty
     * thirdAppID.
     */
    static final String POSITIONS = "{"
            + "\"fiio\": {\"platform\": \"fiio\", \"adID\": \"h1\", \"imgUrl\": \"{server}/files/house.png\","
            + " \"clickUrl\": \"{server}/files/house.png\"},"
            + "\"gdt\": {\"platform\": \"gdt\", \"adID\": \"g1\", \"thirdAppID\": \"a\", \"thirdPosID\": \"p\"},"
            + "\"tt\": {\"platform\": \"tt\", \"adID\": \"t1\", \"thirdAppID\": \"a\", \"thirdPosID\": \"p\"},"
            + "\"tt-noapp\": {\"platform\": \"tt\", \"adID\": \"t2\", \"thirdAppID\": \"\", \"thirdPosID\": \"p\"}}";

    void request(String posId) throws Exception {
        // Clearing heard and the container first means each check sees only this request's events
        // and ad view.
        host.heard.clear();
        host.container.removeAllViews();
        BannerAd banner = new BannerAd(host.activity, posId, host.bannerListener);
        banner.setSize(640, 100);
        banner.request();
        // Waits up to 3000 ms for a show or a failure. waitUntil also returns on timeout, so a
        // request that reports nothing leaves heard empty.
        host.waitUntil(3000, () -> host.heard.contains("onAdShow") || host.heard.toString().contains("onAdFailed"));
    }

    /** Taps the ad twice, then its close box in the top right corner. */
    void tapTwiceThenClose() {
        host.tapAd();
        host.tapAd();
        ViewGroup ad = (ViewGroup) host.container.getChildAt(0);
        ad.getChildAt(ad.getChildCount() - 1).performClick();
    }

    @Test
    public void houseBannerShowsTheImageAndOpensItsPageOnATap() throws Exception {
        start(POSITIONS);
        request("fiio");
        host.tapAd();
        // One tap gives exactly one click event, after the render and show events.
        assertEquals(List.of("onAdRendered", "onAdShow", "onAdLoaded (click)"), host.heard);
        assertEquals(WebActivity.class.getName(), shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkBannersReportClickAndCloseOnce() throws Exception {
        start(POSITIONS);
        for (String posId : new String[]{"gdt", "tt"}) {
            request(posId);
            tapTwiceThenClose();
            // posId is the assertion message, so a failure names the network. Two taps still yield
            // a single click event, and one close.
            assertEquals(posId, List.of("onAdRendered", "onAdShow", "onAdLoaded (click)", "onAdClose"), host.heard);
        }
    }

    @Test
    public void eachRequestReportsItsStartAndStateOnce() throws Exception {
        start(POSITIONS);
        request("gdt");
        tapTwiceThenClose();
        host.waitUntil(3000, () -> host.server.getReports().size() >= 2);
        // A condition that is never true turns waitUntil into a 200 ms pause, giving any extra
        // report time to arrive before the count is checked.
        host.waitUntil(200, () -> false);
        List<Map<String, String>> reports = host.server.getReports();
        assertEquals(2, reports.size());
        assertEquals("9", reports.get(0).get("event"));
        assertEquals("8", reports.get(1).get("event"));
        // The second report is compared whole, including adType 7, an empty sourceId and event 8.
        assertEquals(Map.of("posId", "gdt", "platform", "gdt", "sourceId", "", "adType", "7", "adId", "g1", "event", "8"), reports.get(1));
    }

    @Test
    public void unknownPositionsAndBrokenAnswersReachOnAdFailed() throws Exception {
        start(POSITIONS);
        request("nothing");
        assertEquals(List.of("onAdFailed no ad for position"), host.heard);
        // The TouTiao init flag is reset so the empty thirdAppID is checked again instead of
        // reusing an earlier start.
        restartTouTiao();
        request("tt-noapp");
        assertEquals(List.of("onAdFailed appId is empty"), host.heard);

        String url = AdCache.serverUrl;
        host.server.stop();
        request("gdt");
        assertTrue(host.heard.toString(), host.heard.get(0).startsWith("onAdFailed bad response"));

        // With no serverUrl no listener event is heard at all. The url is restored afterward
        // because AdCache is static and shared with later tests.
        AdCache.serverUrl = null;
        request("gdt");
        assertEquals(List.of(), host.heard);
        AdCache.serverUrl = url;
    }
}
