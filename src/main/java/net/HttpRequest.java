/*
 * Performs one blocking HTTP exchange and passes the response text to a callback on the main
 * thread. A runner calls get or post off the main thread, then sends the returned string through
 * handler, which invokes ResponseCallback.onResult. Parameters become a form string through
 * PackageUtil. GET appends that string as the query and POST writes it as the body. A failure or a
 * non-200 status gives an empty string instead of an exception.
 */
package net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import util.AdCache;
import util.Logger;
import util.PackageUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.json.JSONObject;

public final class HttpRequest {
    ResponseCallback callback;
    JSONObject params;
    String url = "";
    /**
     * RequestRunnable compares this field with "POST"; any other value makes it call get instead.
     */
    String method = "POST";
    /**
     * The handler is bound to the main looper, so the callback runs on the UI thread whichever
     * thread built the request. A null obj reaches the callback as the string "null".
     */
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (callback != null)
                callback.onResult(msg.obj + "");

            return false;
        }
    });

    public HttpRequest(String url, JSONObject json, ResponseCallback callback) {
        this.url = url;
        this.params = json;
        this.callback = callback;
    }

    /**
     * Lines are joined with no separator, so newlines in the body are lost. string is set only
     * after the whole stream is read, so any exception or OutOfMemoryError returns an empty
     * string.
     */
    private static String readStream(InputStream inStream) {
        String string = "";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            string = result.toString().trim();
            reader.close();
        } catch (Exception | OutOfMemoryError ex) {
        }
        return string;
    }

    private void log(String content) {
        int i = url.lastIndexOf("/");
        String methodName = url.substring(i + 1);
        Logger.info("zhazha", methodName + " " + content);
    }

    public String get() {
        String result = "";
        HttpURLConnection conn = null;
        try {
            Logger.info("zhazha", "get url = " + url);

            // The parameters travel as the GET url's query.
            String param = PackageUtil.toParamString(params);

            URL obURL = new URL(param.isEmpty() ? url : url + "?" + param);
            conn = (HttpURLConnection) obURL.openConnection(Proxy.NO_PROXY);
            conn.setRequestMethod("GET");

            conn.setReadTimeout(5 * 1000);
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestProperty("User-Agent", AdCache.userAgent);
            conn.connect();

            // A non-200 status such as 404 is logged, the body is not read and the result stays
            // empty.
            int responseCode = conn.getResponseCode();
            log("responseCode = " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                result = readStream(inputStream);
                inputStream.close();
            }
        } catch (Exception e) {
            Logger.printException(e);
        } finally {
            if (conn != null)
                conn.disconnect();
        }

        log("result = " + result);
        return result;
    }

    public String post(int retryCount) {
        String result = "";
        HttpURLConnection conn = null;
        try {
            Logger.info("zhazha", "post url = " + url);

            String param = PackageUtil.toParamString(params);
            log("param = " + param);
            URL obURL = new URL(url);
            conn = (HttpURLConnection) obURL.openConnection(Proxy.NO_PROXY);
            conn.setRequestMethod("POST");

            conn.setReadTimeout(5 * 1000);
            conn.setConnectTimeout(5 * 1000);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // getOutputStream connects implicitly, so no explicit connect call is needed. The body
            // must be fully written and closed before getResponseCode reads the reply.
            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.append(param);
            writer.flush();
            writer.close();
            outputStream.close();

            int responseCode = conn.getResponseCode();
            log("responseCode = " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                result = readStream(inputStream);
                inputStream.close();
            }
        } catch (Exception e) {
            Logger.printException(e);
            // Only exceptions cause a retry, not bad status codes. post(0) can recurse with 1, 2
            // and 3, so there are at most four attempts. The fourth failure raises retryCount to
            // 4, falls through and returns an empty result. Each level's finally disconnects its
            // own connection after the nested call returns.
            retryCount++;
            if (retryCount <= 3) {
                return post(retryCount);
            }
        } finally {
            if (conn != null)
                conn.disconnect();
        }

        log("result = " + result);
        return result;
    }

    public interface ResponseCallback {
        void onResult(String result);
    }
}
