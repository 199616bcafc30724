/*
 * Static helpers that query the running app or an apk file through PackageManager and Context.
 * They return the signing-certificate fingerprint, version name, app label and an archive's
 * package name, start the system installer and choose a cache directory. Most of them catch
 * failures and return null, an empty string or a fallback instead of throwing.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class AppUtils {

    public static String getSignatureSha1(Context context) {
        String strSign = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed, so an app signed with several certificates
            // reports just one of them.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            byte[] digest = messageDigest.digest(cert);

            // Each byte becomes two uppercase hex digits and a colon, with a leading 0 for values
            // below 0x10. For example, bytes 0x0A and 0xFF give "0A:FF:", and the substring drops
            // the final colon. A 20-byte SHA-1 digest yields 59 characters.
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                String appendString = Integer.toHexString(0xFF & digest[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");

                hexString.append(appendString).append(":");
            }

            strSign = hexString.toString();
            return strSign.substring(0, strSign.length() - 1);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Logger.printException(e);
        }
        return strSign;
    }

    /**
     * 安装apk
     */
    public static void installApk(Context context, String apkPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File apkfile = new File(apkPath);
            Logger.debug("zhazha", "安装路径==" + apkPath);
            Uri downloadedApk;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 大于等于android7.0
                // On these versions a file URI cannot be handed to another app, so the apk is
                // shared through FileProvider. The authority must match a declared provider,
                // otherwise getUriForFile throws and the catch below logs it. The read grant lets
                // the installer open the content URI.
                downloadedApk = FileProvider.getUriForFile(context, context.getPackageName() + "." + AdCache.providerSuffix, apkfile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                // setFlags replaces any existing flags, while the other branch adds to them. In
                // both branches the activity starts in a new task, which is needed when context is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 以新的任务栈启动
                downloadedApk = Uri.fromFile(apkfile);
            }
            intent.setDataAndType(downloadedApk, "application/vnd.android.package-archive");
            context.startActivity(intent);

        } catch (Exception ex) {
            Logger.printException(ex);
        }
    }

    public static String getVersionName(Context context) {
        // 获取PackageManager的实例
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Any failure, including a missing package, returns an empty string.
            return packInfo.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * apkPath is a local apk file path. Returns null if the archive cannot be parsed.
     */
    public static String getPackageNameFromApk(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;

            //得到包名
            String packageName = appInfo.packageName;
            Logger.debug("zhazha", "appInfo.packageName = " + appInfo.packageName);
            return packageName;
        }
        return null;
    }

    public static String getAppName(Context context) {
        String strAppName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is a literal string rather than a resource. In that
            // case getString throws, the exception is logged and an empty name is returned.
            int labelRes = packageInfo.applicationInfo.labelRes;
            strAppName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            Logger.printException(e);
        }
        return strAppName;
    }

    /**
     * 获取cache目录
     */
    public static File getCacheDirectory(Context context) {
        File file = null;
        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
            Logger.log("externalStorageState = " + externalStorageState);
        } catch (NullPointerException ne) {
        }
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            file = new File(new File(new File(new File(Environment
                    .getExternalStorageDirectory(), "Android"), "data"), context
                    .getPackageName()), "cache");
            // If the external folder is missing and mkdirs fails, file is set to null so that the
            // internal cache directory is tried next.
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    file = null;
                }
            }
            Logger.log("ExternalCacheDir = " + file);
        }

        if (file == null) {
            file = context.getCacheDir();
            Logger.log("CacheDir = " + file);
        }

        if (file == null) {
            // This is the last resort when getCacheDir returns null: a fixed path under /data/data
            // built from the package name. The path is neither checked nor created.
            file = new File("/data/data/" + context.getPackageName() + "/cache/");
            Logger.log("cache = " + file);
        }

        return file;
    }
}
