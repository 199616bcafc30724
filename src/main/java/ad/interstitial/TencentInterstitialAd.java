/*
 * Loads and shows a Tencent unified interstitial in one of two modes chosen by the fullScreen
 * option: code 1 uses the interstitial calls and any other value uses the full-screen ones. show
 * picks the same mode that load used. thirdParty.title initialises the SDK, and
 * thirdParty.description is passed to the UnifiedInterstitialAD constructor. SDK events are
 * forwarded to SplashListener; for video ads, playback start and end also go out as onAdSkip and
 * onAdClick.
 */
package ad.interstitial;

import android.app.Activity;

import ads.SplashListener;

import ad.sdk.AdSdkInit;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import model.SuccessStatus;

public final class TencentInterstitialAd extends AbstractInterstitialAd {

    Activity activity;
    SplashListener callback;
    UnifiedInterstitialAD gdtAd;
    /**
     * Carries the chosen mode in its code field; set in load and read again in show to pick the
     * matching show call.
     */
    SuccessStatus adParams;

    @Override
    public final void load( Activity activity, final SplashListener listener ) {
        this.activity = activity;
        this.callback = listener;

        AdSdkInit.initGdt( activity, thirdParty.title );
        adParams = new SuccessStatus( thirdParty );
        // For example, fullScreen 1 loads with loadAD, while 0 or any other value loads with
        // loadFullScreenAD.
        adParams.code = optInt( "fullScreen" );
        // gdtAd is assigned before loading starts, so the receive callback can read its pattern
        // type.
        gdtAd = new UnifiedInterstitialAD( activity, thirdParty.description, new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                callback.onAdReady();
                // pattern type 2 is a video ad
                if ( gdtAd.getAdPatternType() == 2 ) {
                    // Attached only for video ads, so non-video ads never report onAdSkip or
                    // onAdClick.
                    gdtAd.setMediaListener( new UnifiedInterstitialMediaListener() {

                        @Override
                        public void onVideoInit() {
                        }

                        @Override
                        public void onVideoLoading() {
                        }

                        @Override
                        public void onVideoReady(long duration) {
                        }

                        @Override
                        public void onVideoStart() {
                            callback.onAdSkip();
                        }

                        @Override
                        public void onVideoPause() {
                        }

                        @Override
                        public void onVideoComplete() {
                            callback.onAdClick();
                        }

                        @Override
                        public void onVideoPageOpen() {
                        }

                        @Override
                        public void onVideoPageClose() {
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                        }
                    } );
                }
            }

            // Load failures arrive only here; onRenderFail and onVideoError do nothing.
            @Override
            public void onNoAD(AdError adError) {
                callback.onAdFailed( "code=" + adError.getErrorCode() + ",message=" + adError.getErrorMsg() );
            }

            @Override
            public void onADOpened() {
            }

            // Exposure, not onADOpened, drives onAdShow.
            @Override
            public void onADExposure() {
                callback.onAdShow();
            }

            @Override
            public void onADClicked() {
                // SDK clicks map to onAdLoaded, not onAdClick.
                callback.onAdLoaded();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                callback.onAdClose();
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onVideoCached() {
            }
        } );

        if ( adParams.code == 1 ) {// 插屏广告
            gdtAd.loadAD();
        } else {// 全屏广告
            gdtAd.loadFullScreenAD();
        }
    }

    @Override
    public final void show() {
        // A no-op if load never ran; gdtAd is not cleared, so show can be called again.
        if ( gdtAd != null ) {
            if ( adParams.code == 1 ) {
                gdtAd.show( activity );
            } else {
                gdtAd.showFullScreenAD( activity );
            }
        }
    }
}
