/*
 * Turns exam start and end times into display text through the exam center's TimeUtils.
 */
package com.nd.hy.ele.android.search.util;

import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;

/**
 * 考试时间的显示
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * ISO 8601 时间显示为 "yyyy-MM-dd HH:mm"，空时为 ""
     */
    public static String transData(String isoTime) {
        // Null and empty strings return "" before any parsing.
        return isoTime == null || isoTime.isEmpty() ? "" : TimeUtils.isoToDateString(isoTime);
    }
}
