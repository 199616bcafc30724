package app.ad.reward;

import android.app.Activity;

import ads.RewardListener;
import ad.view.AdBase;

/**
 * 激励广告基类
 */
public abstract class RewardAdBase extends AdBase {

    /**
     * 加载激励广告
     * @param activity Activity
     * @param orientation 方向
     * @param listener 回调
     */
    public abstract void loadAd(Activity activity, int orientation, RewardListener listener);

    /**
     * 展示激励广告,要和{@link #loadAd}搭配使用
     */
    public abstract void showAd();
}
