/*
 * Converts between Calendar and TimeData, and formats millisecond timestamps as text.
 */
package com.nd.sdp.android.common.timepicker2.utils;

import com.nd.sdp.android.common.timepicker2.config.source.TimeData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换工具
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static TimeData calendarToTime(Calendar calendar) {
        TimeData time = new TimeData();
        time.year = calendar.get(Calendar.YEAR);
        // Calendar months run from 0 to 11 while TimeData uses 1 to 12, so March is stored as 3.
        time.month = calendar.get(Calendar.MONTH) + 1;
        time.day = calendar.get(Calendar.DAY_OF_MONTH);
        time.hour = calendar.get(Calendar.HOUR_OF_DAY);
        time.minute = calendar.get(Calendar.MINUTE);
        time.second = calendar.get(Calendar.SECOND);
        return time;
    }

    /**
     * @param time 为 null 时取当前时间
     */
    public static Calendar timeToCalendar(TimeData time) {
        Calendar calendar = Calendar.getInstance();
        if (time != null) {
            // The month goes back to Calendar's zero base, so TimeData month 3 becomes Calendar
            // index 2. The other fields are set as given.
            calendar.set(time.year, time.month - 1, time.day, time.hour, time.minute, time.second);
        }
        // Milliseconds are zeroed whether or not a time was given. Two calls with the same
        // TimeData give equal calendars, and a null time gives the current time cut to the second.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static String millis2String(long millis, String pattern) {
        // Builds a new formatter on each call, using the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
