/*
 * Converts form dates between ISO 8601 strings without zone or milliseconds, Date objects and a
 * year-month-day display string.
 */
package com.nd.hy.android.enroll.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 报名表的日期：ISO 8601 的时间与“年-月-日”
 */
public final class TimeUtil {

    public static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private TimeUtil() {
    }

    public static Date isoToDate(String isoTime) {
        return new Date(com.nd.hy.android.e.exam.center.main.utils.TimeUtils.formatLong(isoTime));
    }

    public static String timeToSimpleStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static String dateToIso(Date date) {
        // Locale.US keeps the stored digits and format the same whatever the device language.
        return new SimpleDateFormat(ISO_PATTERN, Locale.US).format(date);
    }
}
