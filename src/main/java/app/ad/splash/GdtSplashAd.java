/*
 * Shows a GDT splash ad in a given container and chooses between two paths by the isNativeFill
 * setting. With code 0 it uses the SDK's own SplashAD, which fetches the ad, shows it in the
 * container and runs its own countdown. With any other code it loads one unified native ad,
 * renders its image in an inflated layout, wraps that in the skip and countdown view from
 * createSplashView, and adds the result to the container. Both paths report to the
 * FullScreenListener kept in the listener field.
 */
package app.ad.splash;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ad.sdk.AdSdkInit;
import ads.FullScreenListener;
import model.ErrorStatus;
import util.ResourceUtil;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告
 */
public final class GdtSplashAd extends SplashSkipAdBase {
    FullScreenListener listener;
    /**
     * Only its code is used, and only as the switch between the two paths.
     */
    ErrorStatus nativeFill;

    @Override
    public void showSplash(final Activity activity, final ViewGroup container, final FullScreenListener listener) {
        this.listener = listener;
        AdSdkInit.initGdt(activity, thirdParty.title);

        nativeFill = new ErrorStatus(thirdParty);
        // optInt comes from the base class; any value other than 0 picks the native path.
        nativeFill.code = optInt("isNativeFill");

        if (nativeFill.code == 0) {
            // 5000 is passed as the SplashAD fetch-delay argument, in milliseconds.
            new SplashAD(activity, thirdParty.description, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    listener.onAdClose();
                }

                @Override
                public void onNoAD(AdError adError) {
                    listener.onAdFailed("code=" + adError.getErrorCode() + ",message=" + adError.getErrorMsg());
                }

                @Override
                public void onADPresent() {
                    listener.onAdShow();
                }

                @Override
                public void onADClicked() {
                    listener.onAdLoaded();
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    // Any tick with less than a second left calls onAdFinish. For example, a tick
                    // at 800 ms does and a tick at 1200 ms does not.
                    if (millisUntilFinished < 1000) {
                        listener.onAdFinish();
                    }
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADLoaded(long expireTimestamp) {
                    // A loaded splash is reported through onAdPlay, and a click through
                    // onAdLoaded.
                    listener.onAdPlay();
                }

            }, 5000).fetchAndShowIn(container);
        } else {
            NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(activity, thirdParty.description, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    // A null or empty result returns without any listener call, so the caller gets
                    // neither onAdPlay nor onAdFailed.
                    if (list == null || list.size() == 0) {
                        return;
                    } else {
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        View gdtAdLayout = inflater.inflate(ResourceUtil.getLayoutId(activity, "main_activity_custom_gdt_native"), null, false);

                        NativeAdContainer nativeAdContainer = gdtAdLayout.findViewById(ResourceUtil.getId(activity, "main_gdt_nativeAdContainer"));
                        ImageView imageView = gdtAdLayout.findViewById(ResourceUtil.getId(activity, "main_gdt_imageView"));
                        MediaView mMediaView = gdtAdLayout.findViewById(ResourceUtil.getId(activity, "main_gdt_mMediaView"));
                        // The native container copies the host container's layout width and
                        // height. It therefore takes the same fixed size or the same match or wrap
                        // setting.
                        nativeAdContainer.getLayoutParams().width = container.getLayoutParams().width;
                        nativeAdContainer.getLayoutParams().height = container.getLayoutParams().height;

                        List<View> clickableViews = new ArrayList<>();
                        List<ImageView> imageViews = new ArrayList<>();
                        // Only the first ad is used, which fits the loadData(1) request for one
                        // ad.
                        NativeUnifiedADData gdtAd = list.get(0);
                        // 只以图片方式展示,隐藏视频视图
                        mMediaView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        imageViews.add(imageView);
                        //添加imageView用于事件监听
                        clickableViews.add(imageView);

                        //将Native广告填充进nativeAdContainer
                        gdtAd.bindAdToView(activity, nativeAdContainer, null, clickableViews);
                        //添加广告事件监听器
                        gdtAd.setNativeAdEventListener(new NativeADEventListener() {
                            @Override
                            public void onADExposed() {
                                // Native callbacks read the listener field set by showSplash, so a
                                // later showSplash call redirects them.
                                GdtSplashAd.this.listener.onAdShow();
                            }

                            @Override
                            public void onADClicked() {
                                GdtSplashAd.this.listener.onAdLoaded();
                            }

                            @Override
                            public void onADError(AdError adError) {
                                GdtSplashAd.this.listener.onAdFailed("code=" + adError.getErrorCode() + ",message=" + adError.getErrorMsg());
                            }

                            @Override
                            public void onADStatusChanged() {

                            }
                        });
                        if (imageViews.size() > 0) {
                            gdtAd.bindImageViews(imageViews, 0);
                        }

                        // createSplashView adds its own five-second countdown and skip label.
                        // These end with onAdFinish or with onAdSkipped, each followed by
                        // onAdClose.
                        container.addView(createSplashView(activity, gdtAdLayout, listener));
                        // onAdPlay is sent only after the wrapped view is in the container.
                        listener.onAdPlay();
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    GdtSplashAd.this.listener.onAdFailed("code=" + adError.getErrorCode() + ",message=" + adError.getErrorMsg());
                }
            });
            nativeUnifiedAD.loadData(1);
        }
    }

}
