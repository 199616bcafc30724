/*
 * Fetches an image url on the HttpExecutor and decodes it with BitmapFactory. It then posts the
 * result to the main looper, so load returns at once and the callback runs later on the main
 * thread.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import net.HttpExecutor;

/**
 * Downloads and decodes an image off the main thread; the callback gets it on the main thread,
 * or null when it could not be had.
 */
public final class BitmapLoader {
    public void load(Context context, String url, BitmapLoadCallback callback) {
        HttpExecutor.execute(() -> {
            Bitmap bitmap = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
                // Five-second connect and read limits bound how long the callback can wait before
                // it gets null.
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                Logger.printException(e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // The final copy lets the posted lambda capture the bitmap. It stays null after any
            // exception or when the stream cannot be decoded.
            Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(result));
        });
    }

    public interface BitmapLoadCallback {
        void onLoaded(Bitmap bitmap);
    }
}
