/*
 * Initialises the openadsdk with an app id and name and returns TTAdSdk's shared manager. The ad
 * views call getAdManager, so init must have run before any of them load.
 */
package com.zalsario.guoguo.ads.common;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Pangle SDK and hands out its ad manager.
 */
public class ByteDanceAdManager {
    public static void init(Context context, String appId, String appName) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .build());
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
