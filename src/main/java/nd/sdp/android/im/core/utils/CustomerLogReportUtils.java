/*
 * Reports an exception only by logging its string form as an error under a fixed tag.
 */
package nd.sdp.android.im.core.utils;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 异常上报：记入日志
 */
public class CustomerLogReportUtils {
    private static final String TAG = "IMExceptionReport";

    public static void reportException(Exception e) {
        Logger.e(TAG, String.valueOf(e));
    }
}
