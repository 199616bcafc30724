/*
 * A house splash: it loads the ad's image, wraps it in the base class's skip countdown view and
 * adds that to the container. A tap reports a click, then opens the ad's page.
 */
package app.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import ads.FullScreenListener;
import util.BitmapLoader;
import util.ResourceUtil;

import com.yk.e.activity.WebActivity;

/**
 * 自有开屏广告: the ad's image with the skip countdown (countDownTime seconds where given). A tap
 * reports the click and opens clickUrl in WebActivity.
 */
public final class LocalSplashAd extends SplashSkipAdBase {
    @Override
    public void showSplash(Activity activity, ViewGroup container, FullScreenListener listener) {
        // A countDownTime of 0 or less keeps totalSeconds as it was.
        if (adInfo.countDownTime > 0) {
            totalSeconds = adInfo.countDownTime;
        }
        new BitmapLoader().load(activity, adInfo.imgUrl, bitmap -> {
            // A null bitmap reports a localized failure, and nothing is added to the container.
            if (bitmap == null) {
                listener.onAdFailed(ResourceUtil.getString(activity, "main_load_data_fail"));
                return;
            }
            ImageView imageView = new ImageView(activity);
            // CENTER_CROP fills the container, cropping whatever of the image does not fit.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(v -> {
                // In this listener interface, onAdLoaded is the click event.
                listener.onAdLoaded();
                WebActivity.open(activity, adInfo, posId, adInfo.clickUrl);
            });
            // createSplashView is given the listener as well, along with the image to wrap.
            container.addView(createSplashView(activity, imageView, listener));
            // Play and show are reported only after the view is in the container.
            listener.onAdPlay();
            listener.onAdShow();
        });
    }
}
