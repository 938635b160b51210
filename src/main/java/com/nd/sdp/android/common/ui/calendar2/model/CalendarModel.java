package com.nd.sdp.android.common.ui.calendar2.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 日历选择的数据
 */
public class CalendarModel implements ICalendarModel {

    private boolean mRangeMode;
    private final List<Calendar> mSelects = new ArrayList<Calendar>();

    public CalendarModel(Context context) {
    }

    @Override
    public void setRangeMode(boolean rangeMode) {
        mRangeMode = rangeMode;
    }

    @Override
    public boolean isRangeMode() {
        return mRangeMode;
    }

    /**
     * 范围模式下已选两天时重新开始选择；单选时替换原来的选择
     */
    @Override
    public void addSelect(Calendar calendar) {
        if (!mRangeMode || mSelects.size() >= 2) {
            mSelects.clear();
        }
        mSelects.add(calendar);
        Collections.sort(mSelects);
    }

    @Override
    public List<Calendar> getSelects() {
        return mSelects;
    }
}
