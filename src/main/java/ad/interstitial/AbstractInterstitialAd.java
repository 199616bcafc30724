/*
 * Contract for an interstitial ad network: load with an activity and listener, then show.
 */
package ad.interstitial;

import android.app.Activity;

import ad.view.AdBase;
import ads.SplashListener;

public abstract class AbstractInterstitialAd extends AdBase {

    public abstract void load( Activity activity, SplashListener callback );
    public abstract void show();
}
