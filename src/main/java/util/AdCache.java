package util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import model.AdRecord;

/**
 * The ad library's settings and shared state. serverUrl is set by the host app; without it no
 * request is sent.
 */
public final class AdCache {
    public static final String TAG = "AdSdk";
    public static boolean debug = false;
    public static String userAgent = "";
    /**
     * Authority suffix of the FileProvider that hands downloaded apks to the installer.
     */
    public static String providerSuffix = "fileprovider";
    /**
     * While this is null, a request sends nothing and calls no listener method at all.
     */
    public static String serverUrl;
    /**
     * Records of the ads whose screens are open, by adId.
     */
    public static final Map<String, AdRecord> adRecords = new ConcurrentHashMap<>();

    static final Map<String, MediaCache> mediaCaches = new HashMap<>();

    /**
     * One cache per url, made on first use.
     */
    public static synchronized MediaCache getMediaCache(String url) {
        // The class lock makes two threads asking for one url get the same MediaCache. Entries are
        // never removed here.
        MediaCache cache = mediaCaches.get(url);
        if (cache == null) {
            cache = new MediaCache(url);
            mediaCaches.put(url, cache);
        }
        return cache;
    }
}
