/*
 * Turns one ad entry from a JSON object into request parameters and sends its lifecycle events to
 * AdManager. init must run first: it stores the JSON and reads platform, adID and sourceID. It
 * then fills adInfo when the platform is "fiio" and thirdParty for any other platform, and finally
 * sends event 9. Later events go through notifyState or requestAd, and each event number is
 * dispatched at most once per init. reportEvent only writes a log line and dispatches nothing.
 */
package ad.view;

import java.util.ArrayList;
import java.util.List;

import model.AdActionInfo;
import model.AdRequestParams;
import model.BaseInfo;
import org.json.JSONException;
import org.json.JSONObject;
import util.AdCache;
import ad.sdk.AdManager;
import app.ad.sdk.util.AdLoader;
import util.Logger;

/**
 * 基础广告类
 *
 */
public abstract class AdBase {
    int adType;
    String tag, platform, sourceId, extra;
    public String posId;
    protected String adId, extraOne, extraTwo;
    JSONObject json;
    /**
     * Event numbers already dispatched since the last init. Calling requestAd or notifyState
     * before init throws NullPointerException here.
     */
    List<Integer> reportedTypes;
    public BaseInfo thirdParty;
    public AdActionInfo adInfo;

    /**
     * Returns 0 when the key is absent or its value cannot be read as an int. json must already be
     * set by init.
     */
    protected final int optInt(String key) {
        try {
            if (json.has(key)) return json.getInt(key);
        } catch (JSONException e) {
            Logger.printException(e);
        }
        return 0;
    }

    /**
     * Like optInt, but yields "" rather than null for an absent or unreadable key.
     */
    private String optString(String key) {
        try {
            if (json.has(key)) return json.getString(key);
        } catch (JSONException e) {
            Logger.printException(e);
        }
        return "";
    }

    /**
     * Dispatches with no callback, so any result for this event is dropped. The slot classes here
     * use state 8 once an ad is ready, rendered or playing.
     */
    protected final void notifyState(int state) {
        requestAd(state, null);
    }

    protected final void reportEvent(String event) {
        Logger.log(AdCache.TAG, tag + " platform = " + platform + " , " + event);
    }

    public final void init(JSONObject object, int adType, String tag, String posId, String extra) {
        adInfo = new AdActionInfo();
        this.adType = adType;
        this.tag = tag;
        this.posId = posId;
        this.extra = extra;
        this.reportedTypes = new ArrayList<>();
        try {
            json = object;
            platform = optString("platform");
            adId = optString("adID");
            sourceId = optString("sourceID");
            if ("fiio".equals(platform)) {
                adInfo.platform = platform;
                adInfo.adId = adId;
                adInfo.sourceId = sourceId;
                adInfo.logoUrl = optString("logoUrl");
                adInfo.title = optString("title");
                adInfo.name = optString("name");
                adInfo.summary = optString("summary");
                adInfo.type = optInt("type");
                adInfo.clickUrl = optString("clickUrl");
                adInfo.webUrl = optString("webUrl");
                adInfo.packageName = optString("packageName");
                adInfo.imgUrl = optString("imgUrl");
                adInfo.videoUrl = optString("videoUrl");
                adInfo.countDownTime = optInt("countDownTime");
                adInfo.skipTime = optInt("skipTime");
            } else {
                // Other platforms keep only two IDs: with platform "gdt", the thirdAppID value
                // lands in title and thirdPosID in description.
                thirdParty = new BaseInfo();
                thirdParty.title = optString("thirdAppID");
                thirdParty.description = optString("thirdPosID");
            }
            Logger.log(AdCache.TAG, tag + " platform = " + platform + " , 开始加载广告");

            // Reached only if parsing did not throw. A null object fails at the first optString,
            // the error is logged and no event goes out.
            requestAd(9, null);
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    protected final void requestAd(int event, AdLoader.AdLoadCallback callback) {
        // The event is recorded before dispatch. A repeat, such as a second notifyState(8), is
        // ignored even if the first dispatch failed.
        if (reportedTypes.contains(event)) return;
        reportedTypes.add(event);
        AdRequestParams p = new AdRequestParams();
        p.posId = posId;
        p.platform = platform;
        p.sourceId = sourceId;
        p.adType = adType;
        p.adId = adId;
        p.event = event;
        // These fields are read now, not at init, so values set after init appear only in later
        // events.
        p.extraOne = extraOne;
        p.extraTwo = extraTwo;
        p.extra = extra;
        AdManager.getInstance().dispatch(p, new AdLoader.AdLoadCallback() {
            @Override
            public void onResult(String data) {
                if (null != callback) {
                    callback.onResult(data);
                }
            }

            @Override
            public void onResult(Object... objects) {
                if (null != callback) {
                    callback.onResult(objects);
                }
            }
        });
    }


}
