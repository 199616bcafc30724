// Stand-in for the Feiao ad SDK (kept under its obfuscated names): plain behaviour, no network.
package feiao.sdk.ad.listener;

public interface FeiaoRewardListener {
    void onAdLoaded();

    void onAdClicked();

    void onVideoComplete();

    void onError(String message);

    void onReward(String message);

    void onAdClose();

    void onAdShow();
}
