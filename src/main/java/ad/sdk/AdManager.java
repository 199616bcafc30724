/*
 * Creates one shared instance on first use and gives it the AdProvider from
 * AdLoader.getProvider(); dispatch passes each request and callback to that provider's loadAd.
 */
package ad.sdk;

import model.AdRequestParams;
import app.ad.sdk.util.AdLoader;

public class AdManager {
    /**
     * Synchronized so that simultaneous first calls build and configure only one instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
            instance.provider = AdLoader.getProvider();
        }
        return instance;
    }
    public static AdManager instance;
    public AdProvider provider;

    public String appId = "";
    public String appName = "";

    public final void dispatch(AdRequestParams params, AdLoader.AdLoadCallback callback) {
        provider.loadAd(params, callback);
    }
}
