/*
 * An AdProvider that talks to the ad server at AdCache.serverUrl over HTTP. Each load method sends
 * a position id and an adType code to "/ad/get". loadAd posts an event report to "/ad/report".
 * Both go through post, which sends asynchronously and passes the result on to the callback
 * unchanged.
 */
package app.ad.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import ad.sdk.AdManager;
import ad.sdk.AdProvider;
import model.AdRequestParams;
import net.HttpExecutor;
import util.AdCache;
import util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The provider that asks the ad server at AdCache.serverUrl: "/ad/get" for an ad of a position,
 * "/ad/report" for the events of a shown ad. The server's answer is handed on as it came.
 */
public class AdLoader implements AdProvider {
    Context context;

    /**
     * Each call returns a new instance, and initSdk must be called on it before use.
     */
    public static AdProvider getProvider() {
        return new AdLoader();
    }

    @Override
    public void initSdk(Context context) {
        // Keeps the application context, so a passed activity is not held.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadSplashAd(Context context, String posId, AdLoadCallback callback) {
        // Each ad kind sends its own adType code: 1 for splash, 3 for native, 6 for interstitial
        // and 7 for feed.
        requestAd(posId, 1, 0, callback);
    }

    @Override
    public void loadNativeAd(Context context, String posId, int adCount, AdLoadCallback callback) {
        requestAd(posId, 3, adCount, callback);
    }

    @Override
    public void loadInterstitialAd(Context context, String posId, AdLoadCallback callback) {
        requestAd(posId, 6, 0, callback);
    }

    @Override
    public void loadFeedAd(Context context, String posId, AdLoadCallback callback) {
        requestAd(posId, 7, 0, callback);
    }

    @Override
    public void loadAd(AdRequestParams params, AdLoadCallback callback) {
        // A null field is left out of the body, because JSONObject.put removes the key when given
        // null.
        JSONObject json = new JSONObject();
        try {
            json.put("posId", params.posId);
            json.put("platform", params.platform);
            json.put("sourceId", params.sourceId);
            json.put("adType", params.adType);
            json.put("adId", params.adId);
            json.put("event", params.event);
            json.put("extraOne", params.extraOne);
            json.put("extraTwo", params.extraTwo);
            json.put("extra", params.extra);
        } catch (JSONException e) {
            // A failed put is logged, and the body is sent with only the fields put before it.
            Logger.printException(e);
        }
        post("/ad/report", json, callback);
    }

    private void requestAd(String posId, int adType, int count, AdLoadCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // The appId is read from AdManager at each request, so it must be set before any
            // request is made.
            json.put("appId", AdManager.getInstance().appId);
            json.put("posId", posId);
            json.put("adType", adType);
            // The count is sent only for multi-ad requests; 0 or less leaves it out.
            if (count > 0) {
                json.put("count", count);
            }
        } catch (JSONException e) {
            Logger.printException(e);
        }
        post("/ad/get", json, callback);
    }

    /**
     * Without a server url nothing is sent and the callback is told why.
     */
    private void post(String path, JSONObject params, AdLoadCallback callback) {
        // Both a null and an empty url count as missing.
        if (TextUtils.isEmpty(AdCache.serverUrl)) {
            if (callback != null) {
                // The explicit Object[] selects the varargs overload. Passing the string directly
                // would pick onResult(String), and the reason would arrive looking like a server
                // answer.
                callback.onResult(new Object[]{"no server url"});
            }
            return;
        }
        // The request is asynchronous; a null callback simply drops the answer.
        HttpExecutor.requestAsync(AdCache.serverUrl + path, params, result -> {
            if (callback != null) {
                callback.onResult(result);
            }
        });
    }

    /**
     * onResult(String) gets the server's answer, onResult(Object...) why there is none.
     */
    public interface AdLoadCallback {
        void onResult(String data);

        void onResult(Object... objects);
    }
}
