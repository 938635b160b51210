/*
 * Reports whether external storage is mounted by comparing its state with MEDIA_MOUNTED.
 */
package nd.sdp.android.im.core.utils;

import android.os.Environment;

/**
 * SD卡状态
 */
public class SdCardUtils {
    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
