/*
 * A fresh DartHost reaches the dlna, appinfo and ad call channels and the BannerAD view factory,
 * and each answers as a registered handler would.
 */
package com.zalsario.guoguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startAttachesEveryChannel() {
        DartHost dart = new DartHost();
        assertEquals(true, dart.call("www.maoyuncloud.com/dlna", "stopScan", null));
        assertTrue(dart.call("www.maoyuncloud.com/appinfo", "getScreenDensity", null) instanceof Integer);
        assertEquals(true, dart.call("com.mupao/ad/call", "initTengxun", DartHost.args("TengxunAppId", "t")));
        // A banner with no from fails at once with a from is null event on the ad event channel,
        // which shows that the view factory is registered.
        dart.view(1, "BannerAD", DartHost.args("adId", 1, "percent", 0.0));
        assertEquals("from is null", ((java.util.Map<?, ?>) dart.messages("com.mupao/ad/event").get(0)).get("message"));
    }
}
