package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import net.HttpExecutor;

/**
 * Downloads one url into the cache folder, once; the callback gets the saved path on the main
 * thread, whether or not the download worked, so callers check that the file exists.
 */
public final class MediaCache {
    final String url;
    MediaCacheCallback callback;

    MediaCache(String url) {
        this.url = url;
    }

    public void setCallback(MediaCacheCallback callback) {
        this.callback = callback;
    }

    public static String getSavePath(Context context, String url) {
        // The name comes from the url's hash in hex, e.g. hash 255 gives "media_ff". Urls with
        // equal hashes share one file.
        return new File(AppUtils.getCacheDirectory(context), "media_" + Integer.toHexString(url.hashCode())).getPath();
    }

    /**
     * The callback that is set when the post runs is the one told; a later setCallback replaces an
     * earlier one.
     */
    public void start(Context context) {
        String path = getSavePath(context, url);
        HttpExecutor.execute(() -> {
            File file = new File(path);
            // An existing file counts as cached, so a url is fetched at most once and never
            // expires.
            if (!file.exists()) {
                download(file);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onCached(path);
                }
            });
        });
    }

    /**
     * Writes to a part file first, so a broken download never leaves a file under the saved path.
     */
    private synchronized void download(File file) {
        File part = new File(file.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            // Any status other than 200 leaves no file, yet the callback is still posted with the
            // path.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                // The loop stops at end of stream (-1). With a non-empty buffer, read never
                // returns 0.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // The file appears under its final name only after the whole body is written.
            part.renameTo(file);
        } catch (Exception e) {
            Logger.printException(e);
            // The half-written part is dropped, so the next start downloads from scratch.
            part.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public interface MediaCacheCallback {
        void onCached(String path);
    }
}
