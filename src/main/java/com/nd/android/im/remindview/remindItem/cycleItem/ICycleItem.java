package com.nd.android.im.remindview.remindItem.cycleItem;

import java.io.Serializable;

/**
 * 提醒的一种重复方式
 */
public interface ICycleItem extends Serializable {
    /**
     * @return 按提醒时间的cron表达式（秒 分 时 日 月 周），不重复为null
     */
    String getCronString(long remindTime);

    int getNameRes();
}
