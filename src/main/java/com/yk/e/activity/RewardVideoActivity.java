/*
 * Shows a full-screen player over a black frame, with the countdown at the top right and a hidden
 * close text at the top left. The video path comes from MediaCache.getSavePath for the record's
 * videoUrl, and playback starts once the player reports it is prepared. tick runs once a second on
 * the main looper until countdown reaches zero, then hides the countdown, shows close and calls
 * onAdReward. Back does nothing until close is visible. Both close and onDestroy clear pending
 * ticks and release the player.
 */
package com.yk.e.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.RewardListener;
import model.AdRecord;
import util.AdCache;
import util.MediaCache;
import util.VideoPlayer;

/**
 * Plays the cached video of the reward ad under "adID" and counts down its countDownTime; at zero
 * the reward is earned and the close button shows. The record's listener hears show, reward,
 * video finished, a tap on the video (click) and close.
 */
public class RewardVideoActivity extends Activity {
    final Handler handler = new Handler(Looper.getMainLooper());
    AdRecord record;
    RewardListener listener;
    VideoPlayer videoPlayer;
    TextView countdownView;
    TextView closeView;
    int countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        record = AdCache.adRecords.get(getIntent().getStringExtra("adID"));
        // A missing record ends the activity at once; onDestroy then skips the player release
        // because videoPlayer is still null.
        if (record == null) {
            finish();
            return;
        }
        // The record's listener must be a RewardListener, or this cast throws.
        listener = (RewardListener) record.listener;

        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        TextureView textureView = new TextureView(this);
        // A tap on the video is reported as onAdLoaded.
        textureView.setOnClickListener(v -> listener.onAdLoaded());
        layout.addView(textureView);
        countdownView = new TextView(this);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setPadding(24, 24, 24, 24);
        layout.addView(countdownView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        closeView = new TextView(this);
        closeView.setText("关闭");
        closeView.setTextColor(Color.WHITE);
        closeView.setPadding(24, 24, 24, 24);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(v -> close());
        layout.addView(closeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        setContentView(layout);

        String path = MediaCache.getSavePath(this, record.adInfo.videoUrl);
        videoPlayer = new VideoPlayer(this);
        videoPlayer.prepare();
        videoPlayer.init(textureView, new VideoPlayer.VideoPlayerListener() {
            @Override
            public void onPrepared() {
                videoPlayer.play(path);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                // Video completion is reported as onAdLoad; it neither ends the countdown nor
                // shows close.
                listener.onAdLoad();
            }
        });
        listener.onAdShow();
        countdown = record.adInfo.countDownTime;
        tick();
    }

    /**
     * With countDownTime 3, the view shows 3, 2 and 1 one second apart, and the reward fires on
     * the fourth call, about three seconds in; a value of 0 or less rewards at once.
     */
    void tick() {
        if (countdown > 0) {
            countdownView.setText(String.valueOf(countdown));
            countdown--;
            handler.postDelayed(this::tick, 1000);
            return;
        }
        countdownView.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
        listener.onAdReward("");
    }

    void close() {
        // Clearing callbacks first stops a pending tick from touching views after finish.
        handler.removeCallbacksAndMessages(null);
        videoPlayer.release();
        listener.onAdClose();
        finish();
    }

    @Override
    public void onBackPressed() {
        if (closeView.getVisibility() == View.VISIBLE) {
            close();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }
}
