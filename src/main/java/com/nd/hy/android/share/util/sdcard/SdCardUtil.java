/*
 * Finds a root directory for external storage. It prefers the primary external storage when its
 * state is MEDIA_MOUNTED. Otherwise it falls back to the path reported by DevMountInfo's external
 * info. hasSdCard turns that lookup into a boolean and logs a localized error when no path is
 * found, and init only runs that check.
 */
package com.nd.hy.android.share.util.sdcard;

import android.os.Environment;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class SdCardUtil {
    private SdCardUtil(){
    }
    public static void init() {

        // 判断Sdcard是否挂载正常，若不正常就不初始化
        if (!hasSdCard()) {
            return;
        }


    }

    public static boolean hasSdCard() {
        String sdPath = getSDPath();
        boolean hasSd = false;
        // The path is null only when primary storage is not mounted and the fallback gives no
        // non-empty path.
        if (sdPath == null) {
            Ln.e(AppContextUtil.getString(R.string.ele_share_sdcard_not_exist));
        } else {
            hasSd = true;
        }
        return hasSd;
    }

    /**
     * 取 SDCard根目录
     * @return
     */
    public static String getSDPath() {
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());// 判断sd卡是否存在
        String sdPath = null;
        if (sdCardExist) {
            sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();// 获取根目录
        } else {
            // 尝试获取第2个sdcard下的目录
            DevMountInfo dev = DevMountInfo.getInstance();
            DevInfo info = dev.getExternalInfo();
            if (info != null) {
                String sdPath2 = info.getPath();
                // An empty fallback path counts as no card, so the method returns null.
                if(null!=sdPath2&&sdPath2.length()>0) {
                    sdPath = sdPath2;
                }
            }
        }
        return sdPath;
    }
}
