/*
 * A house banner: it loads the ad's image asynchronously, then hands the listener an ImageView
 * sized to the requested width and height. A tap on the view reports a click, then opens the ad's
 * page.
 */
package ad.view2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import ads.BannerListener;
import util.BitmapLoader;
import util.ResourceUtil;

import com.yk.e.activity.WebActivity;

/**
 * House banner: the ad's image, width by height px where given. A tap reports the click and opens
 * clickUrl in WebActivity.
 */
public final class LocalBannerAd extends BaseBannerAd {
    @Override
    public void loadAd(Activity activity, int width, int height, BannerListener listener) {
        // The image arrives in the callback; a null bitmap reports a localized load failure and
        // renders nothing.
        new BitmapLoader().load(activity, adInfo.imgUrl, bitmap -> {
            if (bitmap == null) {
                listener.onAdFailed(ResourceUtil.getString(activity, "main_load_data_fail"));
                return;
            }
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bitmap);
            // A width or height of 0 means not given: the width then matches the parent and the
            // height wraps the image. setSize(640, 100) gives 640 by 100 px.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width != 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    height != 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setOnClickListener(v -> {
                // In this listener interface, onAdLoaded is the click event.
                listener.onAdLoaded();
                WebActivity.open(activity, adInfo, posId, adInfo.clickUrl);
            });
            // The view is rendered before onAdShow, so the host has added it by the time the show
            // is reported.
            listener.onAdRendered(imageView);
            listener.onAdShow();
        });
    }
}
