/*
 * Formats millisecond times as text in the default time zone and locale.
 */
package com.nd.module_im.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的显示
 */
public class TimeUtils {
    /**
     * @return 今天的时间为“时:分”，否则为“年-月-日 时:分”
     */
    public static String getTimeString(long millis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Today means the same year and the same day of year. For example, 9:05 today gives 09:05,
        // and a time from yesterday gives the full date and time.
        boolean today = time.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * @param withTime 是否带上时分
     * @return 登录等时间（毫秒）的日期
     */
    public static String getVTLastTime(long millis, boolean withTime) {
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
