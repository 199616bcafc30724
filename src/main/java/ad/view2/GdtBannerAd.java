/*
 * Loads a GDT unified banner and serves as its own listener, turning each GDT callback into a
 * BannerListener call. loadAd stores the listener before starting the load because every callback
 * reads that field. The received banner view goes out through onAdRendered.
 */
package ad.view2;

import android.app.Activity;

import ad.sdk.AdSdkInit;
import ads.BannerListener;
import util.ViewUtils;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public final class GdtBannerAd extends BaseBannerAd implements UnifiedBannerADListener {

    @Override
    public void loadAd(Activity activity, int width, int height, BannerListener listener) {
        this.listener = listener;
        // thirdParty.title serves as the app id; initGdt starts the SDK only on its first call in
        // the process.
        AdSdkInit.initGdt(activity, thirdParty.title);

        // thirdParty.description is the position id, and this object receives the banner's
        // callbacks.
        bannerView = new UnifiedBannerView(activity, thirdParty.description, this);

        // A refresh interval of 0 keeps the banner from rotating on its own.
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }

    @Override
    public void onADClosed() {
        listener.onAdClose();
    }

    @Override
    public void onADExposure() {
        listener.onAdShow();
    }

    @Override
    public void onNoAD(AdError error) {
        listener.onAdFailed("code=" + error.getErrorCode() + ",message=" + error.getErrorMsg());
    }

    @Override
    public void onADReceive() {
        ViewUtils.prepareView(bannerView);
        listener.onAdRendered(bannerView);
    }

    @Override
    public void onADClicked() {
        listener.onAdLoaded();
    }

    @Override
    public void onADLeftApplication() {

    }

    UnifiedBannerView bannerView;
    BannerListener listener;
}
