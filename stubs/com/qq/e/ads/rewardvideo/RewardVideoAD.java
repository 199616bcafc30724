// Stand-in for the GDT (Tencent) ad SDK: plain behaviour, no network.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    /** How long a loaded ad may be shown, in ms. */
    static final long VALID_FOR = 30 * 60 * 1000;

    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private long expireTimestamp;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(AdError.noPosId());
                return;
            }
            loaded = true;
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_FOR;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        showAD(null);
    }

    /**
     * No video plays and the activity is ignored; the SDK plays the ad, while here every callback
     * comes in one post.
     */
    public void showAD(Activity activity) {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        main.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", posId + ":" + expireTimestamp);
            listener.onReward(reward);
            listener.onADClose();
        });
    }
}
