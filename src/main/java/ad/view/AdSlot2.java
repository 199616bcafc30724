package ad.view;

import android.app.Activity;

import java.util.Arrays;

import ads.AdListener;
import util.AdCache;
import util.Logger;

import org.json.JSONObject;

/**
 * 广告位基类: asks the server for the ad of a position and hands the answer to the subclass, which
 * picks the platform. The flags let a slot report each event once per request.
 */
public abstract class AdSlot2 {
    Activity activity;
    String tag, posId, extra;
    int adType;
    /**
     * Per-request flags that subclasses use to report each event at most once.
     */
    boolean shown, closed, clicked, skipped, completed, videoStarted, videoCompleted, rewarded;

    public void request() {
        // Cleared on every request, so a reused slot reports its events again.
        shown = closed = clicked = skipped = completed = false;
        videoStarted = videoCompleted = rewarded = false;
        Logger.log(AdCache.TAG, tag + " 请求广告 posId = " + posId);
    }

    protected final String parseType(JSONObject adData) {
        // An empty string when the answer names no platform.
        return adData.optString("platform");
    }

    /**
     * An answer {"code":0,"data":{...}} goes to onResponse; anything else, an empty or unreadable
     * one included, reaches the listener as a failure with the server's message where it has one.
     */
    protected final void handleResponse(String data, AdListener listener) {
        String msg;
        try {
            JSONObject json = new JSONObject(data);
            JSONObject adData = json.optJSONObject("data");
            // A missing code reads as -1 and counts as a failure; data must be a JSON object.
            if (json.optInt("code", -1) == 0 && adData != null) {
                onResponse(adData);
                return;
            }
            // Without a "msg" the raw answer is the message.
            msg = json.optString("msg", data);
        } catch (Exception e) {
            // An exception thrown by onResponse also lands here and is reported as a bad response.
            msg = "bad response: " + data;
        }
        listener.onAdFailed(msg);
    }

    /**
     * Only logs: the listener is not told.
     */
    protected final void handleError(Object... objects) {
        Logger.log(AdCache.TAG, tag + " 请求失败 " + Arrays.toString(objects));
    }

    protected abstract void onResponse(JSONObject adData);
}
