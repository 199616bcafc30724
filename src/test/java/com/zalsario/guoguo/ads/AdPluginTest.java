/*
 * Each method of the ad call channel is called, and both its reply and the state left in the
 * network SDK or in NativeExpressAdHelper are checked. Each init method answers true once its ids
 * are set. initGoogle gets no reply, and an unknown method is reported as not implemented.
 */
package com.zalsario.guoguo.ads;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTAdSdk;
import com.zalsario.guoguo.DartHost;
import com.zalsario.guoguo.ads.nativeexpress.NativeExpressAdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPluginTest {
    @Test
    public void initCallsStartTheirSdkAndReply() {
        DartHost dart = new DartHost();
        String channel = "com.mupao/ad/call";
        assertEquals(true, dart.call(channel, "initByteDance", DartHost.args("ByteDanceAppId", "b1", "ByteDanceAppName", "guoguo")));
        assertEquals("b1", TTAdSdk.getConfig().getAppId());
        assertEquals("guoguo", TTAdSdk.getConfig().getAppName());
        assertEquals(true, dart.call(channel, "initTengxun", DartHost.args("TengxunAppId", "t1")));
        assertEquals("t1", GDTAdSdk.getAppId());
        assertEquals(true, dart.call(channel, "initKuaishou", DartHost.args("KuaishouAppId", "k1")));
        assertEquals("k1", KsAdSDK.getConfig().getAppId());
        assertEquals(true, dart.call(channel, "initFeiao", DartHost.args("FeiaoAppId", "f1", "FeiaoAppKey", "fk")));
        assertEquals("f1", c.c.a.a_2.getAppId());
        assertEquals("fk", c.c.a.a_2.getAppKey());
        // The colour may arrive as a Long, which Flutter's codec uses for values beyond int range,
        // or as an Integer. Both must end up as the same int, so 0xFF112233L becomes the negative
        // int literal 0xFF112233.
        assertEquals(true, dart.call(channel, "setNativeExpressColor", DartHost.args("color", 0xFF112233L)));
        assertEquals(0xFF112233, NativeExpressAdHelper.getColor());
        assertEquals(true, dart.call(channel, "setNativeExpressColor", DartHost.args("color", 0x12345678)));
        assertEquals(0x12345678, NativeExpressAdHelper.getColor());
        assertEquals(DartHost.NO_REPLY, dart.call(channel, "initGoogle", null));
        assertEquals(DartHost.NOT_IMPLEMENTED, dart.call(channel, "initUnknown", null));
    }
}
