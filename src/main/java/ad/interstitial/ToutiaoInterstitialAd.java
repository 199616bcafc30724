/*
 * Loads a Toutiao full-screen video ad and shows it once. load stores the activity and listener,
 * initialises the SDK with thirdParty.title, and on success requests an ad for the code id in
 * thirdParty.description. FullScreenVideoListener then fills fullScreenAd and reports through the
 * listener. show plays the cached ad and clears the field.
 */
package ad.interstitial;

import android.app.Activity;

import ads.SplashListener;

import ad.sdk.AdSdkInit;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class ToutiaoInterstitialAd extends AbstractInterstitialAd {

    Activity activity;
    SplashListener callback;
    /**
     * Written by FullScreenVideoListener when the video is cached; null before that and after
     * show.
     */
    TTFullScreenVideoAd fullScreenAd;

    @Override
    public final void load(Activity activity, final SplashListener callback) {
        // Assigned before init because the success path and FullScreenVideoListener read activity
        // and callback from this object.
        this.activity = activity;
        this.callback = callback;

        // Loading waits for SDK init; an init failure goes to onAdFailed.
        AdSdkInit.initTouTiao( activity, thirdParty.title, new TTAdSdk.InitCallback() {

            @Override
            public void success() {
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative( ToutiaoInterstitialAd.this.activity );
                AdSlot slot = new AdSlot.Builder()
                        .setCodeId( thirdParty.description )
                        .setSupportDeepLink( true )
                        .setExpressViewAcceptedSize( 1280, 720 )
                        .setOrientation( TTAdConstant.VERTICAL )
                        .build();
                adNative.loadFullScreenVideoAd( slot, new FullScreenVideoListener( ToutiaoInterstitialAd.this ) );
            }

            @Override
            public void fail(int code, String msg) {
                callback.onAdFailed( "code=" + code + ",message=" + msg );
            }
        });
    }

    @Override
    public final void show() {
        if ( fullScreenAd != null ) {
            fullScreenAd.showFullScreenVideoAd( activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null );
            // Clearing the field makes a repeated show() a no-op until another ad is cached.
            fullScreenAd = null;
        }
    }
}
