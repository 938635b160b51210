// Stand-in for the APM SDK's app and device facts (com.nd.apm, the maker's crash and analytics
// reporting SDK, not served by any registry), read from Android.
package com.nd.apm.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
        return packageInfo(context).versionName;
    }

    public static int getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        return packageInfo(context).versionCode;
    }

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /** Free bytes on the data partition. */
    public static long getFreeSpace() {
        return Environment.getDataDirectory().getUsableSpace();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
