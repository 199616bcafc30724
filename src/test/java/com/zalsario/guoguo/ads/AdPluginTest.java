package com.zalsario.guoguo.ads;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTAdSdk;
import com.zalsario.guoguo.DartSide;
import com.zalsario.guoguo.ads.nativeexpress.NativeExpressAdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPluginTest {
    @Test
    public void initCallsStartTheirSdkAndReply() {
        DartSide dart = new DartSide();
        String channel = "com.mupao/ad/call";
        assertEquals(true, dart.call(channel, "initByteDance", DartSide.args("ByteDanceAppId", "b1", "ByteDanceAppName", "guoguo")));
        assertEquals("b1", TTAdSdk.getConfig().getAppId());
        assertEquals("guoguo", TTAdSdk.getConfig().getAppName());
        assertEquals(true, dart.call(channel, "initTengxun", DartSide.args("TengxunAppId", "t1")));
        assertEquals("t1", GDTAdSdk.getAppId());
        assertEquals(true, dart.call(channel, "initKuaishou", DartSide.args("KuaishouAppId", "k1")));
        assertEquals("k1", KsAdSDK.getConfig().getAppId());
        assertEquals(true, dart.call(channel, "initFeiao", DartSide.args("FeiaoAppId", "f1", "FeiaoAppKey", "fk")));
        assertEquals("f1", c.c.a.a_2.getAppId());
        assertEquals("fk", c.c.a.a_2.getAppKey());
        assertEquals(DartSide.NO_REPLY, dart.call(channel, "setNativeExpressColor", DartSide.args("color", 0xFF112233L)));
        assertEquals(0xFF112233, NativeExpressAdHelper.getColor());
        assertEquals(DartSide.NO_REPLY, dart.call(channel, "initGoogle", null));
        assertEquals(DartSide.NOT_IMPLEMENTED, dart.call(channel, "initUnknown", null));
    }
}
