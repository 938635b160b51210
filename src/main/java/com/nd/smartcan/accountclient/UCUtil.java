/*
 * Checks whether a package is installed by asking PackageManager for its info; a
 * NameNotFoundException means it is absent.
 */
package com.nd.smartcan.accountclient;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 账号模块的工具方法
 */
public final class UCUtil {

    private UCUtil() {
    }

    /**
     * @return 设备上是否安装了该包名的应用
     */
    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
