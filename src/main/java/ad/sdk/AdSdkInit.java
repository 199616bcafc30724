package ad.sdk;

import android.content.Context;

import util.AdCache;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;

public final class AdSdkInit {

    /**
     * GDT is started at most once per process. The flag is set before the SDK call, so
     * any later call returns early whatever the outcome.
     */
    public static void initGdt(Context context, String appId) {
        if (gdtInitialized) {
            return;
        }
        gdtInitialized = true;
        GDTAdSdk.init(context, appId);
    }

    static boolean gdtInitialized;

    public static void initTouTiao(Context context, String appId, TTAdSdk.InitCallback callback) {
        // Once initialized, later callers are told about success right away
        if (touTiaoInitialized) {
            callback.success();
            return;
        }

        // The flag is set only once the SDK reports success, so a failed init is tried again.
        TTAdSdk.init(
                context,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .debug(AdCache.debug)
                        .useTextureView(false)
                        .allowShowNotify(true)
                        .directDownloadNetworkType(4, 3)
                        .supportMultiProcess(false)
                        .needClearTaskReset()
                        .build(), new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        touTiaoInitialized = true;
                        callback.success();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        callback.fail(code, msg);
                    }
                });

    }

    static boolean touTiaoInitialized;

    /**
     * Later calls return without notice, and unlike initTouTiao there is no callback.
     */
    public static void initKuaishou(Context context, String appId) {
        if (kuaishouInitialized) {
            return;
        }
        kuaishouInitialized = true;

        KsAdSDK.init(context,
                new SdkConfig.Builder()
                        .appId(appId)
                        .showNotification(true)
                        .debug(AdCache.debug)
                        .build());

    }

    static boolean kuaishouInitialized;
}
