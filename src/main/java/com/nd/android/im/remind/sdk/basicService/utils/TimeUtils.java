/*
 * Time helpers for reminders: an expiry test against the current clock, and a local "yyyy-MM-dd
 * HH:mm" formatter used for dialog titles, form labels and history rows.
 */
package com.nd.android.im.remind.sdk.basicService.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 提醒的时间
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * 单次提醒过了提醒时间即过期；循环提醒过了结束时间才过期，没有结束时间（0）不过期
     */
    public static boolean isExpired(boolean isCyclic, long beginTime, long endTime) {
        long now = System.currentTimeMillis();
        // A cyclic reminder with endTime 0 never expires; with endTime 1000 and a clock of 2000 it
        // has expired.
        if (isCyclic) {
            return endTime > 0 && endTime < now;
        }
        return beginTime < now;
    }

    public static String getTimeString(long time) {
        // A new formatter is built per call because SimpleDateFormat instances are not
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
