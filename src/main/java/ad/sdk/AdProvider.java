/*
 * Methods each ad backend implements: SDK setup and loading of splash, native, interstitial, feed
 * and generic requests. Each load method reports back through an AdLoader.AdLoadCallback.
 */
package ad.sdk;

import android.content.Context;

import model.AdRequestParams;
import app.ad.sdk.util.AdLoader;

public interface AdProvider {

    void initSdk(Context context);

    void loadSplashAd(Context context, String posId, AdLoader.AdLoadCallback callback);

    void loadNativeAd(Context context, String posId, int adCount, AdLoader.AdLoadCallback callback);

    void loadInterstitialAd(Context context, String posId, AdLoader.AdLoadCallback callback);

    void loadAd(AdRequestParams params, AdLoader.AdLoadCallback callback);

    void loadFeedAd(Context context, String posId, AdLoader.AdLoadCallback callback);

}
