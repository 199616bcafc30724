// Stand-in for the Feiao ad SDK (kept under its obfuscated names): plain behaviour, no network.
package feiao.sdk.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import feiao.sdk.ad.listener.FeiaoRewardListener;

public class FeiaoRewardVideoAd {
    private final String code;
    private final FeiaoRewardListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public FeiaoRewardVideoAd(Activity activity, String code, FeiaoRewardListener listener) {
        this.code = code;
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            if (TextUtils.isEmpty(code)) {
                listener.onError("code is empty");
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onReward(code);
            listener.onAdClose();
        });
    }
}
