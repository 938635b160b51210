/*
 * Formats a count of seconds as localized remaining-time text.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;

import com.nd.app.factory.women.voice.R;

public final class ExamBusinessUtil {

    private ExamBusinessUtil() {
    }

    /**
     * 秒数显示为 时分秒（为 0 的高位略去）
     */
    public static String formatRemainTime(Context context, long second) {
        // Example: 3725 seconds gives hour 1, minute 2 and second 5. Under one hour, the work
        // passes to TimeUtils.formatRemain.
        long hour = second / 3600;
        if (hour > 0) {
            return context.getString(R.string.hyeec_time_hour_minute_second, hour, second / 60 % 60, second % 60);
        }
        return TimeUtils.formatRemain(context, second);
    }
}
