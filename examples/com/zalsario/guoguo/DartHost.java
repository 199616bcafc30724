/*
 * Builds MainActivity under Robolectric with a Flutter engine, and lets a caller drive it as the
 * Dart side would. The Dart side invokes methods, creates platform views and taps views; calls get
 * their reply back synchronously. Messages the app sends to Dart are collected per channel by a
 * listener on the engine's DartExecutor. They are read back as copies under the same lock. The
 * host side is set through Robolectric shadows: installed packages, the activities that handle an
 * intent, the granted location permission and a last known GPS location. Time passes through
 * waitFor, which sleeps for real while advancing the main looper in 20 ms steps.
 */
package com.zalsario.guoguo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import com.hpplay.sdk.source.api.LelinkSourceSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Starts MainActivity as Android does and plays the Dart side of its channels, and the host's
 * part: the apps installed, the last known location and the casting receivers on the network.
 * Like a phone, it starts no activity for an intent that no app handles, and its system
 * uninstaller handles uninstall requests.
 */
public class DartHost {
    /**
     * Returned by call when the method is not implemented.
     */
    public static final String NOT_IMPLEMENTED = "notImplemented";
    /**
     * Returned by call when no reply has come by the time invokeMethod returns.
     */
    public static final String NO_REPLY = "noReply";

    public final MainActivity activity;
    public final DartExecutor executor;
    /** What the app sent, per channel, in order. */
    public final Map<String, List<Object>> received = new HashMap<>();

    public DartHost() {
        Application application = RuntimeEnvironment.getApplication();
        // With activity checking on, startActivity for an intent that no registered activity
        // resolves throws ActivityNotFoundException instead of succeeding silently.
        shadowOf(application).checkActivities(true);
        // Registered before MainActivity is built, so the uninstaller resolves for anything the
        // activity starts from its first moment.
        handleIntents(new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.UninstallerActivity"),
                Intent.ACTION_DELETE, "package");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        executor = activity.getFlutterEngine().getDartExecutor();
        // The lock guards received because messages may be sent from worker threads while a caller
        // reads with messages().
        executor.setDartListener((channel, message) -> {
            synchronized (received) {
                received.computeIfAbsent(channel, c -> new ArrayList<>()).add(message);
            }
        });
    }

    /**
     * The reply's value, "error:CODE:MESSAGE", NOT_IMPLEMENTED or NO_REPLY.
     */
    public Object call(String channel, String method, Map<String, Object> args) {
        // A one-element array lets the anonymous Result write the reply. Only a reply given before
        // invokeMethod returns is seen; a later one leaves NO_REPLY.
        Object[] reply = {NO_REPLY};
        executor.invokeMethod(channel, method, args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String code, String message, Object details) {
                // The details are dropped; only the code and message are kept in the string.
                reply[0] = "error:" + code + ":" + message;
            }

            @Override
            public void notImplemented() {
                reply[0] = NOT_IMPLEMENTED;
            }
        });
        return reply[0];
    }

    public PlatformView view(int id, String type, Object args) {
        // The type must be a view type registered with the engine's platform view registry.
        return activity.getFlutterEngine().getPlatformViewRegistry().createView(id, type, args);
    }

    public List<Object> messages(String channel) {
        synchronized (received) {
            // Returns a copy, so the caller can iterate without the lock; a channel with no
            // messages gives an empty list.
            return new ArrayList<>(received.getOrDefault(channel, new ArrayList<>()));
        }
    }

    /** The "info" of each ad event, in order. */
    public List<Object> adInfos() {
        List<Object> infos = new ArrayList<>();
        for (Object event : messages("com.mupao/ad/event")) {
            // Each event must be a Map, or this throws ClassCastException. An event without "info"
            // adds null.
            infos.add(((Map<?, ?>) event).get("info"));
        }
        return infos;
    }

    public void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** An installed app; with a scheme it opens links of that scheme. */
    public void installApp(String packageName, String label, int versionCode, String scheme) {
        // Only the package name, version code and label are filled in.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A nonLocalizedLabel lets the label load without any resources.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(activity.getPackageManager()).installPackage(info);
        if (scheme != null) {
            // The handling activity is named after the package, for example "a.b" becomes
            // "a.b.LinkActivity".
            handleIntents(new ComponentName(packageName, packageName + ".LinkActivity"), Intent.ACTION_VIEW, scheme);
        }
    }

    private void handleIntents(ComponentName component, String action, String scheme) {
        IntentFilter filter = new IntentFilter(action);
        // Activity starts resolve only filters carrying CATEGORY_DEFAULT, so without it the intent
        // would match nothing.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // addActivityIfNotPresent keeps repeated calls for the same component from registering it
        // twice.
        packageManager.addActivityIfNotPresent(component);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    /** A last known location, with location permission granted. */
    public void setLocation(double longitude, double latitude) {
        // The permission is granted first, so the app's permission check passes when it reads the
        // location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        // The GPS provider is marked enabled and given the location as its last known one.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** A casting receiver on the network. */
    public void addReceiver(String name, String ip) {
        LelinkSourceSDK.addReceiver(name, ip);
    }

    /** Lets ms pass, for worker threads and on the main looper. */
    public void waitFor(long ms) throws InterruptedException {
        // Time runs in 20 ms steps, so ms is rounded up to a multiple of 20: 50 gives 3 steps, or
        // 60 ms, and 0 gives none.
        for (long passed = 0; passed < ms; passed += 20) {
            // A real sleep lets worker threads progress while the main looper's clock advances by
            // the same amount.
            Thread.sleep(20);
            idleFor(20);
        }
    }

    /** A user's tap at x, y in the view's pixels. */
    public void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // A down and an up at the same point, 50 ms apart, are read by the view as a click.
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Zero runs only the main-looper tasks that are already due, such as a click posted by the
        // touch.
        idleFor(0);
    }

    /**
     * The arguments alternate key and value, for example args("a", 1, "b", 2) gives {a=1, b=2}. An
     * odd count throws ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException,
     * and a repeated key keeps its last value.
     */
    public static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
