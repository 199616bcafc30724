// Stand-in for the Kuaishou ad SDK: plain behaviour, no network.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static SdkConfig config;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static boolean init(Context context, SdkConfig config) {
        KsAdSDK.config = config;
        return config.appId != null && !config.appId.isEmpty();
    }

    public static SdkConfig getConfig() {
        return config;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
