/*
 * Passes debug, warning and error messages, with the tag unchanged, to the smartcan Logger.
 */
package nd.sdp.android.im.core.utils;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * IM日志
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
