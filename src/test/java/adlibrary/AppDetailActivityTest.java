/*
 * Checks that the app detail screen shows the ad's name and summary. Its button must download the
 * file into the media cache and then start the installer on it through a content URI.
 */
package adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import model.AdActionInfo;
import model.AdRecord;
import util.AdCache;
import util.MediaCache;

import com.yk.e.activity.AppDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest extends AdLibraryTestBase {
    @Test
    public void downloadsTheApkAndHandsItToTheInstaller() throws Exception {
        start("{}");
        AdActionInfo info = new AdActionInfo();
        info.adId = "h1";
        info.name = "Game";
        info.summary = "A game";
        // The record is stored under the same id that is passed as the "adID" extra below, and it
        // supplies the name and summary asserted later.
        AdCache.adRecords.put("h1", new AdRecord(info, "pos"));
        // Any served file will do as the apk, since only the download and the install intent are
        // checked.
        String apkUrl = host.server.getUrl() + "/files/house.png";
        Intent intent = new Intent(host.activity, AppDetailActivity.class).putExtra("adID", "h1").putExtra("apkUrl", apkUrl);
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();

        LinearLayout layout = (LinearLayout) ((android.view.ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Game", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("A game", ((TextView) layout.getChildAt(1)).getText().toString());
        ((Button) layout.getChildAt(2)).performClick();
        // The download runs off the main thread, so the test polls for up to 3000 ms until an
        // activity has been started.
        host.waitUntil(3000, () -> shadowOf(detail).peekNextStartedActivity() != null);

        File apk = new File(MediaCache.getSavePath(detail, apkUrl));
        assertTrue(apk.length() > 0);
        Intent install = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The authority is the app package followed by AdCache.providerSuffix, "fileprovider".
        assertEquals("com.zalsario.guoguo.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith(apk.getName()));
    }
}
