/*
 * Parses ISO 8601 timestamps to epoch milliseconds and formats milliseconds and second counts as
 * display text. Empty or unparsable input always becomes 0, and every formatting method here
 * relies on that value.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.women.voice.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    /**
     * Patterns are tried in order, from the most specific to the least. The last pattern has no
     * zone, so it is read in the device's default time zone.
     */
    private static final String[] ISO_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss"};

    private TimeUtils() {
    }

    public static long formatLong(String isoTime) {
        if (TextUtils.isEmpty(isoTime)) {
            return 0;
        }
        // A new formatter is made for each attempt, so no SimpleDateFormat is shared between
        // threads.
        for (String pattern : ISO_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(isoTime).getTime();
            } catch (ParseException | IllegalArgumentException e) {
                // 下一格式
            }
        }
        return 0;
    }

    public static String isoToDateString(String isoTime) {
        return isoToDateString(formatLong(isoTime));
    }

    public static String isoToDateString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String dateToHhmmString(String isoTime) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(formatLong(isoTime)));
    }

    /**
     * 秒数显示为 "时 : 分 : 秒"，超过一天时显示天数
     */
    public static String formatCompetitionTime(long second) {
        // At one day or more, only the day count is returned. Example: 90000 seconds gives "1".
        long day = second / 86400;
        if (day > 0) {
            return String.valueOf(day);
        }
        // Example: 3725 seconds gives "01 : 02 : 05".
        return String.format(Locale.US, "%02d : %02d : %02d", second / 3600, second / 60 % 60, second % 60);
    }

    /**
     * Example: 125 seconds gives minute 2 and second 5. Under a minute, only the second count is
     * shown.
     */
    public static String formatRemain(Context context, long second) {
        long minute = second / 60;
        if (minute > 0) {
            return context.getString(R.string.hyeec_time_minute_second, minute, second % 60);
        }
        return context.getString(R.string.hyeec_time_second, second);
    }
}
