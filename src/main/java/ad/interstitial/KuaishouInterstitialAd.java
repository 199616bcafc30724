/*
 * Loads one Kuaishou interstitial and shows it. load initialises the SDK with thirdParty.title,
 * builds a scene from thirdParty.description as a numeric id, and keeps the first ad returned in
 * ksAd. show plays that ad with sound off, choosing landscape from the activity's requested
 * orientation. SDK events are forwarded as SplashListener calls: a click as onAdLoaded, video
 * start as onAdSkip, video end as onAdClick.
 */
package ad.interstitial;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import ads.SplashListener;

import ad.sdk.AdSdkInit;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public final class KuaishouInterstitialAd extends AbstractInterstitialAd {

    Activity activity;
    SplashListener callback;
    KsInterstitialAd ksAd;

    @Override
    public final void load( Activity activity, final SplashListener listener ) {
        this.activity = activity;
        this.callback = listener;

        AdSdkInit.initKuaishou( activity, thirdParty.title );

        // thirdParty.description must parse as a long; otherwise Long.parseLong throws
        // NumberFormatException out of load before any callback.
        KsScene scene = new KsScene.Builder( Long.parseLong( thirdParty.description ) ).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadInterstitialAd( scene, new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int code, String msg) {
                callback.onAdFailed( "code=" + code + ",msg=" + msg );
            }

            @Override
            public void onRequestResult(int adNumber) {}

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                // An empty or null list is reported as a failure.
                if ( adList == null || adList.size() <= 0 ) {
                    callback.onAdFailed( "no ad" );
                    return;
                }
                // Only the first ad is used; any others in the list are dropped.
                ksAd = adList.get( 0 );
                callback.onAdReady();

                if ( ksAd != null ) {
                    ksAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            callback.onAdLoaded();
                        }

                        @Override
                        public void onPageDismiss() {
                        }

                        // A playback error after ready is also reported as onAdFailed, so the
                        // listener can see a failure after onAdReady.
                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            callback.onAdFailed( "code=" + code + ",extra=" + extra );

                        }

                        @Override
                        public void onVideoPlayStart() {
                            callback.onAdSkip();
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            callback.onAdClick();
                        }

                        @Override
                        public void onSkippedAd() {
                        }

                        @Override
                        public void onAdClosed() {
                            callback.onAdClose();
                        }

                        @Override
                        public void onAdShow() {
                            callback.onAdShow();
                        }
                    });
                }
            }
        });
    }

    @Override
    public final void show() {
        // Does nothing until a load has delivered an ad.
        if ( ksAd != null ) {
            // Landscape is used only when the requested orientation is exactly
            // SCREEN_ORIENTATION_LANDSCAPE; a sensor-landscape or unspecified request passes
            // false.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable( false )
                    .showLandscape( activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE )
                    .build();
            // ksAd is kept after showing, so a second show() passes the same ad to the SDK again.
            ksAd.showInterstitialAd( activity, config );
        }
    }
}
