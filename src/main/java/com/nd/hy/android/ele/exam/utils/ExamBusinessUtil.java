/*
 * Formats a duration given in seconds for display, with the locale fixed to US so the digits are
 * ASCII.
 */
package com.nd.hy.android.ele.exam.utils;

import java.util.Locale;

public final class ExamBusinessUtil {

    private ExamBusinessUtil() {
    }

    /**
     * 用时（秒）显示为 时:分:秒，不足一小时为 分:秒
     */
    public static String calculateCostTime(long second) {
        // 3725 gives 1:02:05 and 59 gives 00:59. Below an hour the minutes are not split further,
        // so 3599 gives 59:59.
        if (second >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
        }
        return String.format(Locale.US, "%02d:%02d", second / 60, second % 60);
    }
}
