/*
 * Each ad platform view is created through DartHost, and the events it posts on the ad event
 * channel are followed, with adInfos listing their info values in order. The tests cover banner
 * size and rendering per network, taps on the ad and on its close box, and error events for a
 * missing or unknown from and for failing codes. They also cover the reward video, splash,
 * full-screen video, interaction, native express and video interaction views.
 */
package com.zalsario.guoguo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.zalsario.guoguo.DartHost;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.flutter.plugin.platform.PlatformView;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    DartHost dart;

    /**
     * A new DartHost for each test makes event positions start at 0.
     */
    @Before
    public void start() {
        dart = new DartHost();
    }

    /**
     * This throws an index error if no event has been posted yet.
     */
    Map<?, ?> lastEvent() {
        List<Object> events = dart.messages("com.mupao/ad/event");
        return (Map<?, ?>) events.get(events.size() - 1);
    }

    /** Taps the middle of the ad, then its close box in the top right corner. */
    void tapAdThenClose(PlatformView view) {
        // The ad is child 0 of the container. The close tap lands 2 pixels in from the ad's top
        // right corner, in the container's coordinates.
        ViewGroup container = (ViewGroup) view.getView();
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        dart.tap(container, ad.getWidth() / 2f, ad.getHeight() / 2f);
        dart.tap(container, ad.getWidth() - 2, 2);
    }

    @Test
    public void bytedanceBannerRendersAndReportsTapsAndRemoval() {
        // With percent 0.2 the container must come out a fifth as tall as it is wide, so a width
        // of 1000 gives a height of 200.
        PlatformView view = dart.view(1, "BannerAD", DartHost.args("percent", 0.2, "adId", 7, "from", "bytedance", "code", "c1",
                "viewWidth", 300.0, "viewHeight", 60.0, "imgWidth", 600.0, "imgHeight", 120.0));
        dart.idleFor(100);
        assertEquals(List.of("onLoaded", "onRender", "onAdShow"), dart.adInfos());
        // Event 1, the onRender one, carries the rendered size as floats taken from viewWidth and
        // viewHeight.
        assertEquals(Map.of("width", 300f, "height", 60f), lastEventAt(1).get("data"));
        ViewGroup container = (ViewGroup) view.getView();
        assertTrue(container.getWidth() > 0);
        assertEquals(container.getWidth() / 5, container.getHeight());
        // The middle is measured before tapping, because the close tap removes the ad view.
        float middle = container.getChildAt(0).getWidth() / 2f;
        tapAdThenClose(view);
        // Each tap first reports clickArea. The middle tap then reports onAdClicked, and the
        // corner tap reports onRemove, which empties the container.
        assertEquals(List.of("onLoaded", "onRender", "onAdShow", "clickArea", "onAdClicked", "clickArea", "onRemove"), dart.adInfos());
        assertEquals(0, container.getChildCount());
        // Event 3 is the first clickArea, and its data x is the tap's x, half the ad's width.
        assertEquals(middle, ((Map<?, ?>) lastEventAt(3).get("data")).get("x"));
    }

    /**
     * This counts from the first event, not from the end.
     */
    Map<?, ?> lastEventAt(int index) {
        return (Map<?, ?>) dart.messages("com.mupao/ad/event").get(index);
    }

    @Test
    public void tengxunBannerLoadsShowsAndCloses() {
        // With no viewHeight given, this banner reports a height of 50 for a width of 320.
        PlatformView view = dart.view(2, "BannerAD", DartHost.args("percent", 0.0, "adId", 8, "from", "tengxun", "code", "g1", "viewWidth", 320.0));
        dart.idleFor(100);
        assertEquals(List.of("onLoaded", "onRender", "onAdShow"), dart.adInfos());
        assertEquals(Map.of("width", 320f, "height", 50f), lastEventAt(1).get("data"));
        tapAdThenClose(view);
        assertEquals(List.of("onLoaded", "onRender", "onAdShow", "clickArea", "onAdClicked", "clickArea", "onRemove"), dart.adInfos());
    }

    @Test
    public void feiaoBannerShowsAndCloses() {
        PlatformView view = dart.view(3, "BannerAD", DartHost.args("percent", 0.0, "adId", 9, "from", "feiao", "code", "f1", "viewWidth", 320.0, "viewHeight", 50.0));
        dart.idleFor(100);
        // The feiao banner posts no onLoaded, so its list starts at onRender.
        assertEquals(List.of("onRender", "onAdShow"), dart.adInfos());
        tapAdThenClose(view);
        assertEquals(List.of("onRender", "onAdShow", "clickArea", "onAdClicked", "clickArea", "onRemove"), dart.adInfos());
        assertEquals(0, ((ViewGroup) view.getView()).getChildCount());
    }

    @Test
    public void viewsReportMissingOrUnknownFromAndFailingCodes() {
        // Every view type must report both from errors: a missing from, and one that is not a
        // known network, with code -10000 as a string.
        String[] types = {"BannerAD", "RewardVideoAD", "SplashAD", "FullScreenVideoAD", "InteractionAD", "NativeExpressAD", "VideoInteractionAD"};
        for (String type : types) {
            dart.view(1, type, DartHost.args("adId", 1, "percent", 0.0));
            assertEquals(type, lastEvent().get("type"));
            assertEquals("from is null", lastEvent().get("message"));
            dart.view(2, type, DartHost.args("adId", 1, "percent", 0.0, "from", "google"));
            assertEquals("from is illegal", lastEvent().get("message"));
            assertEquals("-10000", lastEvent().get("code"));
        }
        // adId 0 posts no event at all, not even the from is null error.
        int before = dart.adInfos().size();
        dart.view(3, "BannerAD", DartHost.args("adId", 0, "percent", 0.0));
        assertEquals(before, dart.adInfos().size());

        // Four views with codes that fail to load: three empty codes and 0 for kuaishou. The last
        // four events must all be onError.
        dart.view(4, "BannerAD", DartHost.args("adId", 1, "percent", 0.0, "from", "bytedance", "code", "",
                "viewWidth", 300.0, "viewHeight", 60.0, "imgWidth", 600.0, "imgHeight", 120.0));
        dart.view(5, "RewardVideoAD", DartHost.args("adId", 1, "from", "tengxun", "code", ""));
        dart.view(6, "SplashAD", DartHost.args("adId", 1, "from", "tengxun", "code", ""));
        dart.view(7, "VideoInteractionAD", DartHost.args("adId", 1, "from", "kuaishou", "code", "0"));
        dart.idleFor(100);
        List<Object> events = dart.messages("com.mupao/ad/event");
        for (Object event : events.subList(events.size() - 4, events.size())) {
            assertEquals("onError", ((Map<?, ?>) event).get("info"));
        }
        // The first of those four, the bytedance banner, carries the code as the number 40006
        // rather than a string.
        assertEquals(40006, ((Map<?, ?>) events.get(events.size() - 4)).get("code"));
    }

    @Test
    public void rewardVideoShowsFullScreenForEachNetwork() {
        // Each row gives from, code and the expected events in order. kuaishou posts no onAdShow.
        String[][] cases = {
                {"tengxun", "g1", "onLoaded onAdShow onReward onAdClose"},
                {"bytedance", "b1", "onLoaded onAdShow onReward onAdClose"},
                {"feiao", "f1", "onLoaded onAdShow onReward onAdClose"},
                {"kuaishou", "42", "onLoaded onReward onAdClose"},
        };
        int id = 10;
        for (String[] c : cases) {
            // adInfos gathers every event posted on a host, so each case gets its own DartHost.
            DartHost side = new DartHost();
            // id++ gives the four cases view ids and adIds 10 to 13.
            side.view(id, "RewardVideoAD", DartHost.args("adId", id++, "from", c[0], "code", c[1]));
            side.idleFor(100);
            assertEquals(c[0], List.of(c[2].split(" ")), side.adInfos());
        }
    }

    @Test
    public void splashShowsCountsDownAndCloses() {
        PlatformView view = dart.view(20, "SplashAD", DartHost.args("adId", 20, "from", "tengxun", "code", "s1"));
        dart.idleFor(100);
        assertEquals(List.of("onLoaded", "onAdShow"), dart.adInfos());
        ViewGroup container = (ViewGroup) view.getView();
        // Clicking the splash reports onAdClicked. Idling for 5000 ms lets its countdown run out
        // and close it.
        container.getChildAt(0).performClick();
        dart.idleFor(5000);
        assertEquals(List.of("onLoaded", "onAdShow", "onAdClicked", "onAdClose"), dart.adInfos());
    }

    @Test
    public void fullScreenVideoShowsOnceCached() {
        // The video shows and closes with no tap.
        dart.view(21, "FullScreenVideoAD", DartHost.args("adId", 21, "from", "bytedance", "code", "b2"));
        dart.idleFor(100);
        assertEquals(List.of("onLoaded", "onAdShow", "onAdClose"), dart.adInfos());
    }

    @Test
    public void interactionShowsOnceReceived() {
        dart.view(22, "InteractionAD", DartHost.args("adId", 22, "from", "tengxun", "code", "g2"));
        dart.idleFor(100);
        assertEquals(List.of("onLoaded", "onAdShow", "onAdClose"), dart.adInfos());
    }

    @Test
    public void nativeExpressRendersOnTheSetColour() {
        // The colour is set on the call channel before the view is created, and it must become the
        // container's background. It is sent as a Long.
        dart.call("com.mupao/ad/call", "setNativeExpressColor", DartHost.args("color", 0xFF00FF00L));
        PlatformView view = dart.view(23, "NativeExpressAD", DartHost.args("adId", 23, "from", "bytedance", "code", "n1", "viewWidth", 200.0, "viewHeight", 100.0));
        dart.idleFor(100);
        assertEquals(List.of("onLoaded", "onRender", "onAdShow"), dart.adInfos());
        ViewGroup container = (ViewGroup) view.getView();
        assertEquals(0xFF00FF00, ((android.graphics.drawable.ColorDrawable) container.getBackground()).getColor());
        // Clicking the ad's child makes onAdClicked the latest event.
        container.getChildAt(0).performClick();
        assertEquals("onAdClicked", lastEvent().get("info"));
    }

    @Test
    public void videoInteractionShowsOnceLoaded() {
        // Code 77 loads here, while 0 failed in the error test.
        dart.view(24, "VideoInteractionAD", DartHost.args("adId", 24, "from", "kuaishou", "code", "77"));
        dart.idleFor(100);
        assertEquals(List.of("onLoaded", "onAdShow", "onAdClose"), dart.adInfos());
    }
}
