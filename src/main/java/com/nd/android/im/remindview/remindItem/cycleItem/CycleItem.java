/*
 * Converts a repeat choice plus a reminder time into a seconds-first cron string, and reads such a
 * string back into a cycle. fromCron recognises the shapes that getCronString builds, so the two
 * round-trip.
 */
package com.nd.android.im.remindview.remindItem.cycleItem;

import android.text.TextUtils;

import com.nd.app.factory.women.voice.R;

import java.util.Calendar;

/**
 * 重复方式：不重复、每天、每周（提醒时间的星期）、每月（提醒时间的日）
 */
public enum CycleItem implements ICycleItem {
    NONE(R.string.im_remind_cycle_none), DAY(R.string.im_remind_cycle_day),
    WEEK(R.string.im_remind_cycle_week), MONTH(R.string.im_remind_cycle_month);

    private final int mNameRes;

    CycleItem(int nameRes) {
        mNameRes = nameRes;
    }

    @Override
    public int getNameRes() {
        return mNameRes;
    }

    @Override
    public String getCronString(long remindTime) {
        if (this == NONE) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(remindTime);
        // Seconds, minutes and hours come from remindTime in the device's default time zone. For
        // example, 08:30:05 starts the string as "5 30 8 ".
        String time = c.get(Calendar.SECOND) + " " + c.get(Calendar.MINUTE) + " " + c.get(Calendar.HOUR_OF_DAY) + " ";
        if (this == DAY) {
            return time + "* * ?";
        }
        if (this == WEEK) {
            // Calendar numbers Sunday as 1, so a Wednesday reminder at 08:30:05 gives "5 30 8 ? *
            // 4".
            return time + "? * " + c.get(Calendar.DAY_OF_WEEK);
        }
        return time + c.get(Calendar.DAY_OF_MONTH) + " * ?";
    }

    /**
     * An empty or null string gives NONE. Any other string that neither ends in "* * ?" nor
     * contains "? *" falls through to MONTH, so unrecognised input is read as monthly.
     */
    public static CycleItem fromCron(String cron) {
        if (TextUtils.isEmpty(cron)) {
            return NONE;
        }
        if (cron.endsWith("* * ?")) {
            return DAY;
        }
        return cron.contains("? *") ? WEEK : MONTH;
    }
}
