/*
 * Banner backends implement loadAd with an activity, requested size and result listener.
 */
package ad.view2;

import android.app.Activity;

import ads.BannerListener;
import ad.view.AdBase;

public abstract class BaseBannerAd extends AdBase {
    abstract public void loadAd(Activity activity, int width, int height, BannerListener listener);
}
