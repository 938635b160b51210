/*
 * Parses ISO 8601 text to a Date through the exam center's millisecond parser, and formats dates
 * as yyyy-MM-dd HH:mm in the default locale. A new formatter per call avoids sharing a
 * SimpleDateFormat, which is not thread-safe.
 */
package com.nd.hy.android.lesson.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 课程时间：ISO 8601 的时间与“年-月-日 时:分”
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static Date isoToDate(String isoTime) {
        return new Date(com.nd.hy.android.e.exam.center.main.utils.TimeUtils.formatLong(isoTime));
    }

    public static String getDateWholeStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
