package com.zalsario.guoguo.ads.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the event maps of the ad views and sends them through AdBridge, only when adId is not
 * zero.
 */
public class AdEvent {
    /**
     * code and message are added only for an error, data only where given.
     */
    public static void send(int adId, String type, String info, Object code, String message, Object data) {
        // An adId of 0 drops the event entirely.
        if (adId == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("adId", adId);
        params.put("type", type);
        params.put("info", info);
        // message is added along with code even when it is null.
        if (code != null) {
            params.put("code", code);
            params.put("message", message);
        }
        if (data != null) {
            params.put("data", data);
        }
        AdBridge.getInstance().sendEvent(params);
    }
}
