package adlibrary;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
            Files.copy(new File("examples/ads", name).toPath(), new File(folder.getRoot(), name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        host = new AdLibraryHost(positions);
        return host;
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
