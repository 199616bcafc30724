package com.zalsario.guoguo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Marks that tell one boot, and one system update, of the device from another.
 */
public class NativeCall {
    /**
     * The kernel's id of the current boot, or "" when it cannot be read.
     */
    public static String getBootMark() {
        try {
            return new String(Files.readAllBytes(new File("/proc/sys/kernel/random/boot_id").toPath()), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            // Any read failure gives "".
            return "";
        }
    }

    /**
     * The last-modified time of /data/data in milliseconds, or "" when it cannot be read.
     */
    public static String getUpdateMark() {
        long modified = new File("/data/data").lastModified();
        // lastModified returns 0 for a missing or unreadable path, which maps to "".
        return modified == 0 ? "" : String.valueOf(modified);
    }
}
