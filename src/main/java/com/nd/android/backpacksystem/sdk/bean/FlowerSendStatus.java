package com.nd.android.backpacksystem.sdk.bean;

import android.text.format.DateUtils;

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
        return DateUtils.isToday(mSendTime);
    }
}
