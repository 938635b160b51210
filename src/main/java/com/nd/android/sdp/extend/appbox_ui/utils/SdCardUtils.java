/*
 * Builds storage directory paths that end in the file separator, so callers can append file names
 * directly. The external storage root is returned only while storage is mounted, and null
 * otherwise. The internal cache path falls back to an empty string when the context reports no
 * cache dir.
 */
package com.nd.android.sdp.extend.appbox_ui.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * SDCard工具类
 */

public class SdCardUtils {

    public static String getSdCardPath() {
        String sRet = null;
        boolean bSdCardExist = isSdCardExist();
        if (bSdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();
            sRet = sdDir.toString() + File.separator;
        }
        return sRet;
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean isSdCardExist() {

        // Any state other than MEDIA_MOUNTED, including a read-only mount, counts as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
    }

    public static String getInternalStoreCacheDir(Context ctx) {
        String strRet = "";

        File fCacheDir = ctx.getCacheDir();
        if (null == fCacheDir) {
            return strRet;
        }

        String strDir = fCacheDir.getAbsolutePath();
        strRet = makesureFileSepInTheEnd(strDir);

        return strRet;
    }

    /**
     * Example: "/data/cache" becomes "/data/cache/". A path that already ends in the separator, or
     * an empty string, is returned unchanged.
     */
    private static String makesureFileSepInTheEnd(String strDir) {
        if (TextUtils.isEmpty(strDir)) {
            return strDir;
        }
        String strRet;
        if (strDir.endsWith(File.separator)) {
            strRet = strDir;
        } else {
            StringBuilder strBuilder = new StringBuilder(strDir);
            strBuilder.append(File.separator);
            strRet = strBuilder.toString();
        }
        return strRet;
    }
}
