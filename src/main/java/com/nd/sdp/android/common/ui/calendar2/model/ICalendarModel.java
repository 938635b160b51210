package com.nd.sdp.android.common.ui.calendar2.model;

import java.util.Calendar;
import java.util.List;

/**
 * 日历选择的数据
 */
public interface ICalendarModel {

    /**
     * 范围模式选开始和结束两天，否则只选一天
     */
    void setRangeMode(boolean rangeMode);

    boolean isRangeMode();

    void addSelect(Calendar calendar);

    /**
     * @return 选中的日期，从早到晚
     */
    List<Calendar> getSelects();
}
