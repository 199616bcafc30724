/*
 * Builds the shared splash wrapper that subclasses use. It inflates a root layout, puts the ad
 * content inside, and runs a countdown once per second on a skip label. A background Timer posts
 * messages to a main-thread Handler, which updates the label; when the count is spent, the handler
 * cancels the timer and calls onAdFinish then onAdClose. Tapping the label cancels the timer and
 * calls onAdSkipped then onAdClose.
 */
package app.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.FullScreenListener;
import util.PackageUtil;
import util.ResourceUtil;
import ad.view.AdBase;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 开屏广告基类,主要实现开屏根布局
 */
public abstract class SplashSkipAdBase extends AdBase {
    /**
     * 加载开屏广告
     * @param activity Activity
     * @param container 广告容器
     * @param listener 回调
     */
    public abstract void showSplash(Activity activity, ViewGroup container, FullScreenListener listener);


    // 总共需要的时间
    int totalSeconds = 5;
    // 当前倒计时
    int countdown;
    // 可能被使用的跳过视图
    TextView skipView;
    /**
     * Only one timer runs per instance, because createSplashView cancels any earlier one before
     * starting a new one.
     */
    Timer timer;

    /**
     * 根据内容视图创建广告视图
     * @param activity Activity
     * @param contentView 内容视图
     * @param listener 回调
     */
    protected final View createSplashView(Activity activity, View contentView, FullScreenListener listener) {
        View rootView = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "main_layout_third_splash"), null, false);
        RelativeLayout contentContainer = rootView.findViewById(ResourceUtil.getId(activity, "main_layout_content"));
        contentContainer.addView(contentView);

        skipView = rootView.findViewById(ResourceUtil.getId(activity, "main_txt_skip"));
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                listener.onAdSkipped();
                listener.onAdClose();
            }
        });
        // countdown restarts from totalSeconds on each call, and the skipView field is replaced by
        // the new layout's label.
        countdown = totalSeconds;
        // Timer tasks run off the main thread, so they only send messages; this main-looper
        // handler does the view updates.
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (countdown > 0) {
                    countdown--;
                    skipView.setText(ResourceUtil.getString(activity, "main_skip") + " " + countdown);
                    // With totalSeconds at 5, countdown 2 is the first value at which three
                    // seconds have passed.
                    if (totalSeconds - countdown >= 3) {
                        skipView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Ticks at 1 s through 5 s bring countdown to 4, 3, 2, 1 and 0. The tick at 6
                    // s lands here and ends the ad.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    listener.onAdFinish();
                    listener.onAdClose();
                }
                return false;
            }
        });

        // The cast requires main_txt_skip to sit directly inside a LinearLayout in the inflated
        // layout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) skipView.getLayoutParams();
        lp.width = PackageUtil.dp2px(activity, 70);
        skipView.setLayoutParams(lp);
        skipView.setText(ResourceUtil.getString(activity, "main_skip") + " " + countdown);
        skipView.setVisibility(View.VISIBLE);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(task, 1000, 1000);


        return rootView;
    }
}
