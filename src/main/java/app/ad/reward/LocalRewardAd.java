/*
 * Plays a rewarded video from a locally cached file, with playback running in RewardVideoActivity.
 * loadAd fails early when adInfo.packageName is already installed. Otherwise it starts a
 * MediaCache download of adInfo.videoUrl, and its VideoCacheCallback reports onAdComplete once the
 * file exists. showAd stores an AdRecord holding the listener and orientation in
 * AdCache.adRecords, then starts the activity with the ad id.
 */
package app.ad.reward;

import android.app.Activity;
import android.content.Intent;

import ads.RewardListener;
import model.AdRecord;
import util.AdCache;
import util.Logger;
import util.MediaCache;
import util.PackageUtil;
import util.ResourceUtil;

import com.yk.e.activity.RewardVideoActivity;

import java.io.File;

/**
 * 激励视频
 */

public final class LocalRewardAd extends RewardAdBase {
    Activity activity;
    RewardListener listener;

    // 是否在线播放
    boolean playOnline = false;
    // 视频最新加载时间
    long lastLoadTime;
    // 当前视频是否在加载
    boolean loading;
    public int orientation;

    @Override
    public void showAd() {
        Intent intent = new Intent(activity, RewardVideoActivity.class);

        // The record is kept under adInfo.adId, the same value put in the "adID" extra, so the two
        // ids always match.
        AdRecord record = new AdRecord(adInfo, posId, orientation, listener);
        AdCache.adRecords.put(adInfo.adId, record);
        intent.putExtra("adID", adInfo.adId); //广告唯一id

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void loadAd(Activity activity, int orientation, RewardListener listener) {
        this.activity = activity;
        this.orientation = orientation;
        this.listener = listener;

        try {
            if (PackageUtil.isInstalled(activity, adInfo.packageName)) {
                this.listener.onAdFailed("ad app has installed");
                return;
            }
            String savePath = MediaCache.getSavePath(this.activity, adInfo.videoUrl);
            if (!new File(savePath).exists()) {
                // playOnline starts false. With that value a missing file falls through to the
                // download below instead of reporting readiness at once.
                if (playOnline) {
                    Logger.debug("zhazha", "视频文件不存在,而且选择了在线播放");
                    if (this.listener != null) {
                        this.listener.onAdComplete();
                    }

                    return;
                }
            }

            MediaCache media = AdCache.getMediaCache(adInfo.videoUrl);
            media.setCallback(new VideoCacheCallback(this));
            media.start(this.activity);
        } catch (Exception e) {
            // Any exception becomes onAdFailed with the localized main_load_data_fail text. This
            // includes exceptions from the install check, the path lookup or the cache start.
            Logger.printException(e);
            if (this.listener != null) {
                this.listener.onAdFailed(ResourceUtil.getString(activity,"main_load_data_fail"));
            }
        }
    }


    private static final class VideoCacheCallback implements MediaCache.MediaCacheCallback {
        private final LocalRewardAd currentAd;

        VideoCacheCallback(LocalRewardAd currentAd) {
            this.currentAd = currentAd;
        }

        @Override
        public void onCached(String path) {
            // The path is checked again here. A callback whose file is absent ends in onAdFailed
            // instead of onAdComplete.
            currentAd.loading = false;

            File file = new File(path);
            if (file.exists()) {
                if (currentAd.listener != null) {
                    currentAd.listener.onAdComplete();
                }
                // lastLoadTime is stamped only on success.
                currentAd.lastLoadTime = System.currentTimeMillis();

            } else {
                if (currentAd.listener != null) {
                    currentAd.listener.onAdFailed(ResourceUtil.getString(currentAd.activity,"main_load_data_fail"));
                }
            }
        }
    }

}
