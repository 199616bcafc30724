package adlibrary;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import ad.sdk.AdSdkInit;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Serves the given positions, with the example's house image and video beside them.
 */
abstract class AdLibraryTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    AdLibraryHost host;

    AdLibraryHost start(String positionsJson) throws Exception {
        File positions = folder.newFile("positions.json");
        Files.write(positions.toPath(), positionsJson.getBytes(StandardCharsets.UTF_8));
        for (String name : new String[]{"house.png", "house.mp4"}) {
            // This path is relative, so the tests must run from the folder that holds
            // examples/ads.
            Files.copy(new File("examples/ads", name).toPath(), new File(folder.getRoot(), name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        host = new AdLibraryHost(positions);
        return host;
    }

    /** Lets the next TouTiao ad start the SDK again, as a fresh start of the app would. */
    static void restartTouTiao() throws Exception {
        // Reflection on the private flag: renaming touTiaoInitialized in AdSdkInit breaks these
        // tests only at run time.
        Field initialized = AdSdkInit.class.getDeclaredField("touTiaoInitialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
    }

    /** The host's listener, which also shows the ad from inside its ready callback. */
    static <T> T showingOnReady(Class<T> type, T listener, String ready, Runnable show) {
        // Each call is forwarded first, so the host records the ready event before show runs.
        // Every call returns null, so only void listener methods fit.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            method.invoke(listener, args);
            if (method.getName().equals(ready)) {
                show.run();
            }
            return null;
        }));
    }

    @After
    public void stop() {
        // host is null when a test fails before start.
        if (host != null) {
            host.stop();
        }
    }
}
