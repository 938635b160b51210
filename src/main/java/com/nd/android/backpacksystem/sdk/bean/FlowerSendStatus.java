/*
 * Wraps a send time and answers whether that time falls on today's calendar date.
 */
package com.nd.android.backpacksystem.sdk.bean;

import java.util.Calendar;

/**
 * 给一个用户送花的记录
 */
public class FlowerSendStatus {

    private final long mSendTime;

    public FlowerSendStatus(long sendTime) {
        mSendTime = sendTime;
    }

    /**
     * @return 今天是否已给该用户送过花（鲜花每天可送）
     */
    public boolean isSend() {
        // Both calendars use the device's default time zone; comparing the year as well keeps day
        // 5 of last year from matching day 5 of this year.
        Calendar sent = Calendar.getInstance();
        sent.setTimeInMillis(mSendTime);
        Calendar today = Calendar.getInstance();
        return sent.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && sent.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }
}
