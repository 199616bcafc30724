/*
 * The appinfo method channel is called through DartHost the way Dart would call it. Calls are made
 * once with nothing installed and no location set, and again after fake apps are installed and a
 * location is set, checking each method's answer. A second test checks that uninstallApp answers
 * null and starts the system delete activity for the package.
 */
package com.zalsario.guoguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoPluginTest {
    static final String CHANNEL = "www.maoyuncloud.com/appinfo";

    DartHost dart = new DartHost();

    /**
     * Arguments go in as alternating keys and values, for example "packageName",
     * "com.example.video".
     */
    Object call(String method, Object... args) {
        return dart.call(CHANNEL, method, DartHost.args(args));
    }

    @Test
    public void answersAboutAppsDeviceAndLocation() {
        // With no store app installed, asVer answers unknown and the location defaults to 0.0,
        // 0.0.
        assertEquals("unknown", call("asVer"));
        assertEquals(List.of(0.0, 0.0), call("getLocation"));
        dart.installApp("com.example.video", "Video", 12, "videoapp");
        // Two store apps are installed, and asVer later answers 9, the version given to
        // com.bbk.appstore, not 5. containsAll does not exclude the other packages from appList.
        dart.installApp("com.huawei.appmarket", "Store", 5, null);
        dart.installApp("com.bbk.appstore", "Store", 9, null);
        dart.setLocation(116.5, 39.75);

        assertTrue(((List<?>) call("appList")).containsAll(List.of("com.example.video", "com.bbk.appstore")));
        // checkAppExist needs the app name to match as well, so a wrong name gives false even for
        // an installed package.
        assertEquals(true, call("checkAppExist", "packageName", "com.example.video", "appName", "Video"));
        assertEquals(false, call("checkAppExist", "packageName", "com.example.video", "appName", "Other"));
        assertEquals(true, call("checkAppExistNoName", "packageName", "com.example.video"));
        assertEquals(false, call("checkAppExistNoName", "packageName", "com.example.none"));
        assertEquals("9", call("asVer"));
        // The answer is true for the videoapp scheme registered with the installed app and false
        // for a scheme no installed app handles.
        assertEquals(true, call("deepLink", "link", "videoapp://play/1"));
        assertEquals(false, call("deepLink", "link", "nothing://here"));
        assertEquals(List.of(116.5, 39.75), call("getLocation"));
        // 160 is the default density of the Robolectric screen. The boot mark must be 36
        // characters long, while the update mark and tcp speed are only type-checked.
        assertEquals(160, call("getScreenDensity"));
        assertEquals(36, ((String) call("getBootMark")).length());
        assertTrue(call("getUpdateMark") instanceof String);
        assertTrue(call("getTcpSpeed") instanceof Long);
        assertEquals(DartHost.NOT_IMPLEMENTED, call("installApp"));
    }

    @Test
    public void uninstallStartsTheSystemUninstaller() {
        assertEquals(null, call("uninstallApp", "packageName", "com.example.video"));
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:com.example.video", started.getDataString());
    }
}
