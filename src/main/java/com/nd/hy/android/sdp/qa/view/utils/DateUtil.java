/*
 * Formats ISO 8601 times for display by delegating to the exam center's TimeUtils.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.text.TextUtils;

import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * ISO 8601 时间显示为 "yyyy-MM-dd HH:mm"，空时为 ""
     */
    public static String transferDate(String isoTime) {
        // Null or empty input returns "" without calling the formatter.
        return TextUtils.isEmpty(isoTime) ? "" : TimeUtils.isoToDateString(isoTime);
    }
}
