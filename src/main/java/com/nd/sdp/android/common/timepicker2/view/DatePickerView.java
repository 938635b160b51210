package com.nd.sdp.android.common.timepicker2.view;

import android.content.Context;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import com.nd.sdp.android.common.timepicker2.config.FunctionType;
import com.nd.sdp.android.common.timepicker2.config.TimePickerConfig;
import com.nd.sdp.android.common.timepicker2.utils.TimeUtil;
import com.nd.sdp.android.common.timepicker2.view.time.BasePickerView;
import com.nd.sdp.android.common.timepicker2.view.time.TimeWheelGroup;

import java.util.Calendar;
import java.util.List;

/**
 * 日期选择：日历选日期，范围选择时由日历数据记录开始和结束；日期加时间时日历下方为时间滚轮
 */
public class DatePickerView extends BasePickerView {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private Calendar mSelected;
    private TimeWheelGroup mTimeWheels;

    public DatePickerView(TimePickerConfig config) {
        super(config);
    }

    @Override
    protected View createContentView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mSelected = TimeUtil.timeToCalendar(mConfig.startTime);
        if (mConfig.calendarModel != null && !mConfig.calendarModel.getSelects().isEmpty()) {
            mSelected = (Calendar) mConfig.calendarModel.getSelects().get(0).clone();
        }
        CalendarView calendarView = new CalendarView(context);
        if (mConfig.minYearMonth != null) {
            calendarView.setMinDate(TimeUtil.timeToCalendar(mConfig.minYearMonth).getTimeInMillis());
        }
        if (mConfig.maxYearMonth != null) {
            calendarView.setMaxDate(TimeUtil.timeToCalendar(mConfig.maxYearMonth).getTimeInMillis());
        }
        calendarView.setDate(mSelected.getTimeInMillis());
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar day = Calendar.getInstance();
                day.set(year, month, dayOfMonth, 0, 0, 0);
                day.set(Calendar.MILLISECOND, 0);
                mSelected = day;
                if (mConfig.calendarModel != null) {
                    mConfig.calendarModel.addSelect(day);
                }
            }
        });
        content.addView(calendarView);
        if (mConfig.functionType == FunctionType.DATE_AND_TIEM_PICKER) {
            mTimeWheels = new TimeWheelGroup(mConfig, mConfig.timeUnit);
            content.addView(mTimeWheels.createView(context, mConfig.startTime));
        }
        return content;
    }

    @Override
    protected void onSubmit() {
        Calendar start = mSelected;
        Calendar end = null;
        String pattern = DATE_PATTERN;
        if (mConfig.functionType == FunctionType.DATE_RANGE_PICKER) {
            List<Calendar> selects = mConfig.calendarModel.getSelects();
            start = selects.isEmpty() ? mSelected : selects.get(0);
            // 只选了一天时，开始和结束是同一天
            end = selects.size() > 1 ? selects.get(1) : start;
        } else if (mTimeWheels != null) {
            start = mTimeWheels.getSelected(TimeUtil.calendarToTime(mSelected));
            pattern += " " + TimeWheelGroup.patternOf(mConfig.timeUnit);
        }
        String result = TimeUtil.millis2String(start.getTimeInMillis(), pattern);
        if (end != null) {
            result += " ~ " + TimeUtil.millis2String(end.getTimeInMillis(), pattern);
        }
        if (mConfig.selectTimeListener != null) {
            mConfig.selectTimeListener.onSelectResultTime(start, end, result);
        }
    }
}
