/*
 * Formats a collection timestamp for display as today, yesterday, or the date part of its UTC
 * string. formatCollectTime parses the string through DateUtil, compares it with the caller's
 * current time in milliseconds, and falls back to getDate for anything else.
 */
package com.nd.ele.collection.util;

import android.content.Context;

import com.nd.app.factory.women.voice.R;

import java.util.Calendar;

public class TimeUtil {

    /**
     * 格式化收藏时间
     */
    public static String formatCollectTime(Context context, String utcCollectTime, long nowTime) {
        String formatCollectTime = null;

        // Null or empty input returns null; input parsing to a non-positive time, or a
        // non-positive nowTime, returns an empty string.
        if (utcCollectTime != null && !utcCollectTime.isEmpty()) {

            long collectTime = DateUtil.formatLong(utcCollectTime);
            formatCollectTime = "";

            if (collectTime > 0 && nowTime > 0) {
                long diffTime = nowTime - collectTime;
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTimeInMillis(nowTime);
                Calendar collectCalendar = Calendar.getInstance();
                collectCalendar.setTimeInMillis(collectTime);

                // Two days is 172,800,000 ms; because of Math.abs, a collect time that far in the
                // future also shows the date.
                if (Math.abs(diffTime) >= 2 * 24 * 60 * 60 * 1000) {
                    //大于两天
                    formatCollectTime = getDate(utcCollectTime);
                } else {
                    // This compares calendar days, not 24-hour spans: 23:00 yesterday against
                    // 01:00 now gives 1. Across a year boundary, the length of the collect year is
                    // added, so Jan 1 against Dec 31 gives 1.
                    int diffDay = nowCalendar.get(Calendar.DAY_OF_YEAR) - collectCalendar.get(Calendar.DAY_OF_YEAR);
                    if (nowCalendar.get(Calendar.YEAR) > collectCalendar.get(Calendar.YEAR)) {
                        diffDay += collectCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                    }

                    // A negative diffDay, where the collect time falls on a later calendar day
                    // than now, also ends up showing the date.
                    if (diffDay == 1) {
                        formatCollectTime = context.getString(R.string.ele_my_collect_yesterday);
                    } else if (diffDay == 0) {
                        formatCollectTime = context.getString(R.string.ele_my_collect_today);
                    } else {
                        //既不是今天也不是昨天
                        formatCollectTime = getDate(utcCollectTime);
                    }

                }
            }
        }

        return formatCollectTime;
    }

    private static String getDate(String utcCollectTime) {
        String formatCollectTime = utcCollectTime;

        if (utcCollectTime != null) {
            // The date part is whatever precedes the first T; a string with no T is returned
            // whole, and a lone T splits to an empty array, leaving the input unchanged.
            String[] dateTime = utcCollectTime.split("T");
            if (dateTime.length != 0) {
                formatCollectTime = dateTime[0];
            }
        }

        return formatCollectTime;
    }

    private static String getDateStr(Calendar calendar) {
        StringBuilder sb = new StringBuilder();
        // Calendar.MONTH is zero-based, hence the plus one; the result reads MM-dd HH:mm.
        sb.append(formatNumber(calendar.get(Calendar.MONTH) + 1)).append("-")
                .append(formatNumber(calendar.get(Calendar.DATE))).append(" ")
                .append(formatNumber(calendar.get(Calendar.HOUR_OF_DAY))).append(":")
                .append(formatNumber(calendar.get(Calendar.MINUTE)));


        return sb.toString();
    }

    private static String formatNumber(int number) {

        String formatNumber;
        // Negative values give an empty string and single digits get a leading zero, so 7 becomes
        // 07 while 12 stays 12.
        if (number < 0) {
            formatNumber = "";
        } else {
            formatNumber = String.valueOf(number);
            if (formatNumber.length() == 1) {
                formatNumber = "0" + formatNumber;
            }
        }

        return formatNumber;
    }
}
