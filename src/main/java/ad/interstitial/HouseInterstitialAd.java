/*
 * Shows the app's own ad, described by adInfo, as a dialog over the activity. load fetches the
 * media first: a video is downloaded through MediaCache, otherwise the image is decoded through
 * BitmapLoader, and either success reports onAdReady. show then builds the dialog, plays the
 * cached video or draws the kept bitmap, and sends taps on the layout to clickListener. The back
 * key, the close button and a tap on the ad each release the video player and dismiss the dialog.
 * A tap then acts on adInfo.type.
 */
package ad.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import ads.SplashListener;

import ad.sdk.AdManager;

import com.yk.e.activity.AppDetailActivity;
import com.yk.e.activity.WebActivity;

import java.io.File;

import model.AdRecord;
import model.AdRequestParams;

import util.AdCache;
import util.BitmapLoader;
import util.Logger;
import util.MediaCache;
import util.PackageUtil;
import util.ResourceUtil;
import util.VideoPlayer;

public final class HouseInterstitialAd extends AbstractInterstitialAd {

    Activity activity;
    SplashListener callback;
    /**
     * Image kept from load for show's image branch; it is never set for video ads.
     */
    Bitmap coverBitmap;

    VideoPlayer videoPlayer;
    ImageView imageView;
    TextureView textureView;
    AlertDialog dialog;

    @Override
    public final void load( Activity activity, final SplashListener callback ) {
        this.activity = activity;
        this.callback = callback;

        // A new player for each load; show and every close path use this instance, so load must
        // run before show.
        videoPlayer = new VideoPlayer( activity );

        try {
            // An installed app ends the load with a failure; ready is not reported.
            if ( PackageUtil.isInstalled( activity, adInfo.packageName ) ) {
                callback.onAdFailed( "ad app has installed" );
                return;
            }

            if ( !TextUtils.isEmpty( adInfo.videoUrl ) ) {
                final MediaCache media = AdCache.getMediaCache( adInfo.videoUrl );
                // The callback is set before start(), so it is in place for whatever start()
                // reports.
                media.setCallback( new MediaCache.MediaCacheCallback() {

                    @Override
                    public void onCached(String path) {
                        // Ready only when a file exists at the reported path; otherwise the load
                        // fails through showLoadError.
                        if ( new File( path ).exists() ) {
                            Logger.debug( "devlog", "path文件存在 = " + path );
                            callback.onAdReady();
                        } else {
                            showLoadError();
                        }
                    }
                });
                media.start( activity );
            } else {
                new BitmapLoader().load( activity, adInfo.imgUrl, new BitmapLoader.BitmapLoadCallback() {

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // A null bitmap is reported as a load failure, and coverBitmap stays
                        // unset.
                        if ( bitmap != null ) {
                            coverBitmap = bitmap;
                            callback.onAdReady();
                        } else {
                            showLoadError();
                        }
                    }
                });
            }
        } catch ( Exception e ) {
            // Any exception thrown while starting the load, including from the install check, ends
            // it with the same generic failure message.
            Logger.printException( e );
            showLoadError();
        }
    }

    @Override
    public final void show() {
        LayoutInflater inflater = LayoutInflater.from( activity );
        // The layout and its three views are looked up by name through ResourceUtil.
        View parent = inflater.inflate( ResourceUtil.getLayoutId( activity, "main_layout_interstitial" ), null );
        imageView = parent.findViewById( ResourceUtil.getId( activity, "main_img_interstitial" ) );
        textureView = parent.findViewById( ResourceUtil.getId( activity, "main_textureview_interstitial" ) );
        ImageView close = parent.findViewById( ResourceUtil.getId( activity, "main_img_close" ) );

        AlertDialog.Builder builder = new AlertDialog.Builder( activity, activity.getResources().getIdentifier( "DialogTheme", "style", activity.getPackageName() ) );
        builder.setView( parent );
        dialog = builder.show();
        dialog.setOnKeyListener( new DialogInterface.OnKeyListener() {

            // Returning true consumes back, so the dialog's default cancel does not also run;
            // other keys fall through.
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if ( keyCode == KeyEvent.KEYCODE_BACK ) {
                    videoPlayer.release();
                    callback.onAdClose();
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        } );

        close.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                videoPlayer.release();
                callback.onAdClose();
                dialog.dismiss();
            }
        });

        // A tap anywhere on the layout counts as an ad click; the close button has its own
        // listener.
        parent.setOnClickListener( clickListener );

        callback.onAdShow();

        if ( !TextUtils.isEmpty( adInfo.videoUrl ) ) {// 视频广告
            imageView.setVisibility( View.GONE );
            textureView.setVisibility( View.VISIBLE );

            // The player is prepared and bound to the texture view; playback starts only in
            // onPrepared, from MediaCache's save path for the same URL that load cached.
            videoPlayer.prepare();
            videoPlayer.init( textureView, new VideoPlayer.VideoPlayerListener() {

                @Override
                public void onPrepared() {
                    String path = MediaCache.getSavePath( activity, adInfo.videoUrl );
                    videoPlayer.play( path );
                }

                // Video start goes out as onAdSkip and completion as onAdClick, the same mapping
                // the network adapters use.
                @Override
                public void onStart() {
                    callback.onAdSkip();
                }

                @Override
                public void onComplete() {
                    callback.onAdClick();
                }
            });
        } else {// 图片广告
            imageView.setVisibility( View.VISIBLE );
            textureView.setVisibility( View.GONE );
            // coverBitmap is set by load's image callback, so show for an image ad belongs after
            // onAdReady.
            imageView.setBackground( new BitmapDrawable( activity.getResources(), coverBitmap ) );
        }
    }

    /**
     * Reports the click, stops the video and closes the dialog, then acts on adInfo.type; a type
     * other than 0, 1 or 2 only closes the ad. dialog is null-checked because it is set only in
     * show.
     */
    final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            callback.onAdLoaded();
            videoPlayer.release();

            if ( dialog != null ) {
                dialog.dismiss();
            }

            switch ( adInfo.type ) {
                case 0:// 打开网页
                    openWebPage( adInfo.clickUrl );
                    break;
                case 1:// 下载应用
                    if ( PackageUtil.isInstalled( activity, adInfo.packageName ) ) {
                        PackageUtil.launchApp( activity, adInfo.packageName );
                        break;
                    }
                    Intent intent = new Intent( activity, AppDetailActivity.class );
                    // The record is stored in AdCache.adRecords under adId, the value also sent as
                    // the adID extra.
                    AdRecord record = new AdRecord( adInfo, posId );
                    AdCache.adRecords.put( adInfo.adId, record );
                    intent.putExtra( "adID", adInfo.adId );
                    intent.putExtra( "apkUrl", adInfo.clickUrl );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                    activity.startActivity( intent );
                    break;
                case 2:// 打开App
                    // When the URL can be opened, only a report is sent with adType 6 and event 7;
                    // otherwise the web URL opens in the web view.
                    if ( PackageUtil.canOpen( activity, adInfo.clickUrl ) ) {
                        AdRequestParams params = new AdRequestParams();
                        params.posId = posId;
                        params.adType = 6;
                        params.adId = adInfo.adId;
                        params.event = 7;
                        AdManager.getInstance().dispatch( params, null );
                        break;
                    }
                    openWebPage( adInfo.webUrl );
                    break;
            }
        }
    };

    /**
     * Opens url in WebActivity with the same AdRecord bookkeeping as the download branch; used by
     * type 0 with clickUrl and by type 2's fallback with webUrl.
     */
    final void openWebPage( String url ) {
        Intent intent = new Intent( activity, WebActivity.class );
        AdRecord record = new AdRecord( adInfo, posId );
        AdCache.adRecords.put( adInfo.adId, record );
        intent.putExtra( "adID", adInfo.adId );
        intent.putExtra( "url", url );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        activity.startActivity( intent );
    }

    /**
     * Sends the localized load-failure text, looked up by resource name; used for every load
     * failure except an already installed app.
     */
    final void showLoadError() {
        callback.onAdFailed( ResourceUtil.getString( activity, "main_load_data_fail" ) );
    }
}
