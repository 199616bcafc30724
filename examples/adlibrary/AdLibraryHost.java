package adlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.sdk.AdManager;
import ads.BannerListener;
import ads.FullScreenListener;
import ads.RewardListener;
import ads.SplashListener;
import adserver.AdServer;
import util.AdCache;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What a host app does before it asks the ad library for an ad: starts the ad server stand-in on
 * a free loopback port, points the library at it, sets the app id, starts the provider and opens
 * an activity with a container for the ads. Its listeners record what a caller hears; a banner's
 * rendered view goes into the container.
 */
public class AdLibraryHost {
    /**
     * Both the played videos' length and the example's wait for a close are derived from this.
     */
    public static final int VIDEO_MS = 3000;

    public final AdServer server;
    public final Activity activity;
    public final FrameLayout container;
    /** Each callback the caller's listener got, in order. */
    public final List<String> heard = new ArrayList<>();

    public AdLibraryHost(File positions) throws Exception {
        // Port 0 lets the server pick a free port; getUrl is read only after start.
        server = new AdServer(0, positions);
        server.start();
        // The library posts to whatever url is here, so it must be set before any ad is requested.
        AdCache.serverUrl = server.getUrl();
        AdManager.getInstance().appId = "guoguo-demo";
        // The device plays every video it is given: each is taken to last VIDEO_MS.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(VIDEO_MS, 0));
        // setup takes the activity through create, start and resume, so it can host views and
        // serve as the context for initSdk.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().provider.initSdk(activity);
        container = new FrameLayout(activity);
        // Ads rendered into the container become part of the shown layout, and tapAd finds them
        // there.
        activity.setContentView(container);
    }

    public void heard(String callback) {
        System.out.println("listener " + callback);
        heard.add(callback);
    }

    /** Lets time pass, for worker threads and on the main looper, until the condition holds. */
    public void waitUntil(long maxMs, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the first sleep, so a condition that already holds costs
        // no time. The real sleep lets worker threads run, and idleFor moves the paused main
        // looper's clock. When maxMs runs out this returns silently, so callers check the
        // condition again themselves.
        for (long passed = 0; passed < maxMs && !condition.getAsBoolean(); passed += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Launches the activity the library last asked to start, as Android would; null if none. */
    public Activity startNextActivity() throws ClassNotFoundException {
        // Each call takes an intent off the started list, so the same activity is never launched
        // twice.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        // Only an explicit intent to an Activity class works: with no component this throws
        // NullPointerException, and with another type it throws ClassCastException.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A user's tap in the middle of the container's first child. */
    public void tapAd() {
        // At least one child must be there, or this throws NullPointerException.
        View ad = container.getChildAt(0);
        // The point is in the container's coordinates, e.g. left 0 and width 640 give x 320.
        float x = ad.getLeft() + ad.getWidth() / 2f;
        float y = ad.getTop() + ad.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point, 50 ms apart, make a click rather than a long press.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        container.dispatchTouchEvent(down);
        container.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A view posts its click on ACTION_UP, so the click runs only when the looper idles here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The example waits on these exact strings, so a renamed label breaks its waits. onAdLoaded is
     * labelled a click because the splash ads call it on a tap.
     */
    public final FullScreenListener splashListener = new FullScreenListener() {
        @Override
        public void onAdPlay() {
            heard("onAdPlay");
        }

        @Override
        public void onAdFinish() {
            heard("onAdFinish");
        }

        @Override
        public void onAdSkipped() {
            heard("onAdSkipped");
        }

        @Override
        public void onAdClose() {
            heard("onAdClose");
        }

        @Override
        public void onAdShow() {
            heard("onAdShow");
        }

        @Override
        public void onAdLoaded() {
            heard("onAdLoaded (click)");
        }

        @Override
        public void onAdFailed(String msg) {
            heard("onAdFailed " + msg);
        }
    };

    public final BannerListener bannerListener = new BannerListener() {
        @Override
        public void onAdRendered(View view) {
            // The view has to be in the container before onAdShow, which the banner sends right
            // after this, so that tapAd has something to hit.
            heard("onAdRendered");
            container.addView(view);
        }

        @Override
        public void onAdClose() {
            heard("onAdClose");
        }

        @Override
        public void onAdShow() {
            heard("onAdShow");
        }

        @Override
        public void onAdLoaded() {
            heard("onAdLoaded (click)");
        }

        @Override
        public void onAdFailed(String msg) {
            heard("onAdFailed " + msg);
        }
    };

    /**
     * The example waits on "onAdReady" and "onAdClose" exactly as written here.
     */
    public final SplashListener interstitialListener = new SplashListener() {
        @Override
        public void onAdReady() {
            heard("onAdReady");
        }

        @Override
        public void onAdClick() {
            heard("onAdClick (video finished)");
        }

        @Override
        public void onAdSkip() {
            heard("onAdSkip (video started)");
        }

        @Override
        public void onAdClose() {
            heard("onAdClose");
        }

        @Override
        public void onAdShow() {
            heard("onAdShow");
        }

        @Override
        public void onAdLoaded() {
            heard("onAdLoaded (click)");
        }

        @Override
        public void onAdFailed(String msg) {
            heard("onAdFailed " + msg);
        }
    };

    /**
     * The example waits on "onAdComplete (ready)", "onAdReward" and "onAdLoad (video finished)"
     * exactly as written.
     */
    public final RewardListener rewardListener = new RewardListener() {
        @Override
        public void onAdReward(String msg) {
            heard("onAdReward");
        }

        @Override
        public void onAdLoad() {
            heard("onAdLoad (video finished)");
        }

        @Override
        public void onAdComplete() {
            heard("onAdComplete (ready)");
        }

        @Override
        public void onAdClose() {
            heard("onAdClose");
        }

        @Override
        public void onAdShow() {
            heard("onAdShow");
        }

        @Override
        public void onAdLoaded() {
            heard("onAdLoaded (click)");
        }

        @Override
        public void onAdFailed(String msg) {
            heard("onAdFailed " + msg);
        }
    };

    public void stop() {
        server.stop();
        AdCache.serverUrl = null;
    }
}
