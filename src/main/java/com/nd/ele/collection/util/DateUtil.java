/*
 * Converts an ISO 8601 time string to epoch milliseconds by delegating to the exam module's
 * TimeUtils.
 */
package com.nd.ele.collection.util;

import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * ISO 8601 时间转毫秒数，空或无法解析时为 0
     */
    public static long formatLong(String isoTime) {
        return TimeUtils.formatLong(isoTime);
    }
}
