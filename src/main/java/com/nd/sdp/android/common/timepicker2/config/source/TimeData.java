/*
 * A plain, mutable date-time value whose equality compares all six fields.
 */
package com.nd.sdp.android.common.timepicker2.config.source;

/**
 * 时间数据，月份为 1~12
 */
public class TimeData {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimeData)) {
            return false;
        }
        TimeData other = (TimeData) o;
        return year == other.year && month == other.month && day == other.day
                && hour == other.hour && minute == other.minute && second == other.second;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal values hash alike. Int overflow only wraps
        // and gives the same result every time.
        return ((((year * 31 + month) * 31 + day) * 31 + hour) * 31 + minute) * 31 + second;
    }
}
