/*
 * Answers Flutter requests for device and app facts over a method channel. setup stores the
 * activity as the context, and handleMethodCall sends each call to one helper whose return value
 * becomes the channel reply. Most helpers are one-off queries against the package manager,
 * location, window or traffic services. getNetworkSpeed instead keeps its last sample and smoothed
 * value in fields between calls. Several helpers return an empty or false result without a
 * context, but getLastLocation, getScreenDensity and uninstallApp use it directly, so setup must
 * run before those are called.
 */
package com.zalsario.guoguo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AppInfoPlugin {
    /**
     * Received total in KB from the previous getNetworkSpeed sample; it starts at 0, so the first
     * delta is the whole counter.
     */
    private long lastRxKb = 0;
    /**
     * Wall-clock time in ms of the previous sample; as 0 it makes the first interval span the full
     * epoch time.
     */
    private long lastSampleTime = 0;

    /**
     * Exponentially smoothed speed in bytes per second, carried from one call to the next.
     */
    private long smoothedSpeed = 0;

    Context context;

    /**
     * Any failure, including a package that is not installed or a null context, is logged and
     * returned as null, so callers treat null as absent.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Arguments are read by key and passed on unchecked, so a missing one arrives at the helper as
     * null.
     */
    private void handleMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        switch (call.method) {
            case "appList":
                result.success(listInstalledApps());
                break;
            case "asVer":
                result.success(getAppStoreVersion());
                break;
            case "checkAppExist":
                result.success(isAppInstalledWithName(call.argument("packageName"), call.argument("appName")));
                break;
            case "deepLink":
                result.success(openDeepLink(call.argument("link")));
                break;
            case "checkAppExistNoName":
                result.success(isAppInstalled(call.argument("packageName")));
                break;
            case "uninstallApp":
                // The reply is null as soon as the uninstall screen is launched; it does not say
                // whether the user removed the app.
                uninstallApp(call.argument("packageName"));
                result.success(null);
                break;
            case "getUpdateMark":
                result.success(NativeCall.getUpdateMark());
                break;
            case "getBootMark":
                result.success(NativeCall.getBootMark());
                break;
            case "getTcpSpeed":
                result.success(getNetworkSpeed());
                break;
            case "getLocation":
                result.success(getLastLocation());
                break;
            case "getScreenDensity":
                result.success(getScreenDensity());
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * On recent Android versions the package manager lists only packages visible to this app under
     * the package-visibility rules.
     */
    public List<String> listInstalledApps() {
        List<String> packageNames = new LinkedList<>();
        if (context == null) {
            return packageNames;
        }
        for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(0)) {
            packageNames.add(packageInfo.packageName);
        }
        return packageNames;
    }

    /**
     * Checks a fixed list of store package names in order and returns the versionCode of the first
     * one installed, as a string. If none is installed or the context is null, the answer is
     * "unknown".
     */
    public String getAppStoreVersion() {
        List<String> storePackages = new LinkedList<>();
        storePackages.add("com.heytap.market");
        storePackages.add("com.oppo.market");
        storePackages.add("com.bbk.appstore");
        storePackages.add("com.xiaomi.market");
        storePackages.add("com.huawei.appmarket");
        Iterator<String> it = storePackages.iterator();
        while (true) {
            if (!it.hasNext()) {
                return "unknown";
            }
            PackageInfo packageInfo = getPackageInfo(this.context, it.next());
            if (packageInfo != null) {
                return packageInfo.versionCode + "";
            }
        }
    }

    /**
     * True only when one package has both the exact package name and the exact visible label. For
     * example, the right package with a different label counts as absent, and a null name never
     * matches.
     */
    public boolean isAppInstalledWithName(String packageName, String appName) {
        if (this.context == null) {
            return false;
        }
        PackageManager packageManager = this.context.getPackageManager();
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            // loadLabel resolves the label the user sees, so a match can depend on the device
            // language.
            if (packageInfo.packageName.equals(packageName) && packageInfo.applicationInfo.loadLabel(packageManager).toString().equals(appName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAppInstalled(String packageName) {
        if (this.context == null) {
            return false;
        }
        for (PackageInfo packageInfo : this.context.getPackageManager().getInstalledPackages(0)) {
            if (packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fires an implicit intent carrying only the link as data, so the system picks the app. True
     * means an activity started; false means startActivity threw, for instance when nothing
     * handles the link.
     */
    public boolean openDeepLink(String link) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns a two-element list, longitude first and latitude second, from the last cached fix;
     * it never waits for a new fix.
     */
    public List<Double> getLastLocation() {
        List<Double> coordinates = new LinkedList<>();
        LocationManager lm = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm.getProviders(true);
        String locationProvider = null;

        // GPS is preferred when both GPS and network are enabled; with neither, no location is
        // read.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        }

        Location location = null;
        if (locationProvider != null) {
            // Check for location permissions before accessing location
            boolean hasLocationPermission = ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            // Either fine or coarse permission is enough; without both, the method falls through
            // to the zero result.
            if (hasLocationPermission) {
                location = lm.getLastKnownLocation(locationProvider);
            }
        }

        if (location != null) {
            coordinates.add(location.getLongitude());
            coordinates.add(location.getLatitude());
        } else {
            coordinates.add(0.0);
            coordinates.add(0.0);
        }
        return coordinates;
    }

    /**
     * Density in dots per inch, e.g. 160 on a baseline-density screen.
     */
    public int getScreenDensity() {
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    /**
     * Estimates download speed in bytes per second from the change since the previous sample, then
     * smooths it. It returns 0 without a context, or when two calls land in the same millisecond,
     * which also leaves the stored sample untouched.
     */
    public long getNetworkSpeed() {
        if (this.context == null) {
            return 0L;
        }

        final long uidRxBytes = TrafficStats.getUidRxBytes(this.context.getApplicationInfo().uid);
        // Without stats for the application (UNSUPPORTED) the received total counts as 0
        long rxKb;
        if (uidRxBytes == TrafficStats.UNSUPPORTED) {
            rxKb = 0;
        } else {
            // When the per-app counter is supported, the value sampled is the device-wide received
            // total.
            rxKb = TrafficStats.getTotalRxBytes() / 1024;
        }

        long currentSampleTime = System.currentTimeMillis();
        long deltaTime = currentSampleTime - lastSampleTime;
        // Avoid divide by 0 error
        if (deltaTime == 0) {
            return deltaTime;
        }
        // Now we calculate it((deltaTrans/1000) / (deltaTime/1000)) -> deltaTrans/deltaTime
        long deltaAmount = rxKb - lastRxKb;
        // For example, 500 KB more over 2000 ms gives 500*1000/2000 = 250 KB/s, which becomes
        // 256000 B/s. Integer division truncates rates under 1 KB/s to 0.
        long rawSpeed = (deltaAmount * 1000) / deltaTime;
        long rawSpeedByte = rawSpeed * 1024;
        // Fields change only after a nonzero interval, so the next call measures from this sample.
        lastSampleTime = currentSampleTime;
        lastRxKb = rxKb;
        double alpha = 0.3;
        // Each call moves 30% of the way toward the new raw value: from 0 toward 256000 gives
        // 76800, and a second equal reading gives 76800 + 53760 = 130560. A lower counter gives a
        // negative raw speed that pulls the value down.
        smoothedSpeed += (long) ((rawSpeedByte - smoothedSpeed) * alpha);
        return smoothedSpeed;
    }

    /**
     * The activity becomes the context every helper relies on, so this must run before any channel
     * call arrives.
     */
    public void setup(Activity activity, @NonNull FlutterEngine flutterEngine) {
        this.context = activity;

        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor(), "www.maoyuncloud.com/appinfo");
        methodChannel.setMethodCallHandler((call, result) -> {
            handleMethodCall(call, result);
        });
    }

    /**
     * Opens the system uninstall confirmation for the package; removal itself is left to the user.
     */
    public void uninstallApp(String packageName) {
        Uri data = Uri.fromParts("package", packageName, null);
        Intent action = new Intent(Intent.ACTION_DELETE, data);
        action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        this.context.startActivity(action);
    }
}
