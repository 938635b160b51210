/*
 * A fluent builder that fills one TimePickerConfig and turns it into a picker view. Each setter
 * writes fields on that shared config and returns this, so calls chain. The step setters silently
 * ignore values out of range, and the Calendar setters convert through TimeUtil.calendarToTime.
 * setDisplayType maps a DisplayType and a range flag to a TimeUnit, a FunctionType and a label
 * placement. build reads functionType only when it runs, so setters may come in any order before
 * it; it builds DatePickerView for the date kinds and TimePickerView for the rest.
 */
package com.nd.sdp.android.common.timepicker2.config;

import android.content.Context;

import com.nd.sdp.android.common.timepicker2.config.source.TimeData;
import com.nd.sdp.android.common.timepicker2.listener.OnCancelListener;
import com.nd.sdp.android.common.timepicker2.listener.OnSelectResultListener;
import com.nd.sdp.android.common.timepicker2.utils.TimeUtil;
import com.nd.sdp.android.common.timepicker2.view.DatePickerView;
import com.nd.sdp.android.common.timepicker2.view.TimePickerView;
import com.nd.sdp.android.common.timepicker2.view.time.BasePickerView;
import com.nd.sdp.android.common.ui.calendar2.model.CalendarModel;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimePickerBuilder {

    /**
     * The one config that every setter changes; each build call hands this same instance to the
     * new view.
     */
    private TimePickerConfig mPickerOptions;


    public TimePickerBuilder(Context context) {
        mPickerOptions = new TimePickerConfig(context);
        // The TimePickerConfig constructor only reads resources and does not store the context. It
        // is set here so the views, and the CalendarModel created in build, can use it.
        mPickerOptions.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 展示类型
     *
     * @see TimeUnit
     */
    public TimePickerBuilder setDisplayType(DisplayType displayType) {
        // Delegates with isRange false, so H_M, H_Ms, Ms, DATE and YEAR_MONTH_DAY give single
        // pickers.
        setDisplayType(displayType, false);
        return this;
    }

    /**
     * 展示类型
     *
     * @see TimeUnit
     */
    public TimePickerBuilder setDisplayType(DisplayType displayType, boolean isRange) {
        // Defaults for any constant without a case: HOURS_MINS, TIME_PICKER and labels outside the
        // wheel. A null displayType throws NullPointerException at the switch.
        TimeUnit timeUnit = TimeUnit.HOURS_MINS;
        FunctionType functionType = FunctionType.TIME_PICKER;
        mPickerOptions.lableOutSize = true;
        switch (displayType) {
            // Y, Y_M, M_D and Y_M_D always give a single TIME_PICKER with labels inside the wheel;
            // isRange is ignored for them.
            case Y:
                timeUnit = TimeUnit.YEAR;
                functionType = FunctionType.TIME_PICKER;
                mPickerOptions.lableOutSize = false;
                break;
            case Y_M:
                timeUnit = TimeUnit.YEAR_MONTH;
                functionType = FunctionType.TIME_PICKER;
                mPickerOptions.lableOutSize = false;
                break;
            case M_D:
                timeUnit = TimeUnit.MONTH_DAY;
                functionType = FunctionType.TIME_PICKER;
                mPickerOptions.lableOutSize = false;
                break;
            case Y_M_D:
                timeUnit = TimeUnit.YEAR_MONTH_DAY;
                functionType = FunctionType.TIME_PICKER;
                mPickerOptions.lableOutSize = false;
                break;
            // For the pure time units, isRange picks TIMES_RANGE_PICKER instead of TIME_PICKER.
            case H_M:
                timeUnit = TimeUnit.HOURS_MINS;
                if (isRange) {
                    functionType = FunctionType.TIMES_RANGE_PICKER;

                } else {
                    functionType = FunctionType.TIME_PICKER;
                }
                break;
            case H_Ms:
                timeUnit = TimeUnit.HOURS_MINS_SECOND;
                if (isRange) {
                    functionType = FunctionType.TIMES_RANGE_PICKER;

                } else {
                    functionType = FunctionType.TIME_PICKER;
                }
                break;
            case Ms:
                timeUnit = TimeUnit.MINS_SECOND;
                if (isRange) {
                    functionType = FunctionType.TIMES_RANGE_PICKER;

                } else {
                    functionType = FunctionType.TIME_PICKER;
                }
                break;
            // DATE keeps the HOURS_MINS unit. For example, setDisplayType(DATE, true) gives
            // DATE_RANGE_PICKER, HOURS_MINS and labels outside.
            case DATE:
                timeUnit = TimeUnit.HOURS_MINS;
                if (isRange) {
                    functionType = FunctionType.DATE_RANGE_PICKER;

                } else {
                    functionType = FunctionType.DATE_PICKER;
                }
                break;
            // Chooses a date picker like DATE, but with YEAR_MONTH_DAY, and leaves the labels
            // outside, unlike Y_M_D.
            case YEAR_MONTH_DAY:
                timeUnit = TimeUnit.YEAR_MONTH_DAY;
                functionType = isRange ? FunctionType.DATE_RANGE_PICKER : FunctionType.DATE_PICKER;
                break;
            // Date-and-time kinds ignore isRange; there is no ranged date-and-time picker.
            case DATE_H_M:
                timeUnit = TimeUnit.HOURS_MINS;
                functionType = FunctionType.DATE_AND_TIEM_PICKER;
                break;
            case DATE_H_Ms:
                timeUnit = TimeUnit.HOURS_MINS_SECOND;
                functionType = FunctionType.DATE_AND_TIEM_PICKER;
                break;

        }

        // Both values are written after the switch, so a later setDisplayType call fully replaces
        // an earlier one.
        mPickerOptions.timeUnit = timeUnit;
        mPickerOptions.functionType = functionType;
        return this;
    }

    /**
     * 设置确定按钮的文字
     */
    public TimePickerBuilder setSubmitText(String comfirm) {
        mPickerOptions.comfirm = comfirm;
        return this;
    }

    /**
     * 设置取消按钮的文字
     */
    public TimePickerBuilder setCancelText(String cancel) {
        mPickerOptions.cancel = cancel;
        return this;
    }

    /**
     * 设置选择器的标题
     */
    public TimePickerBuilder setTitle(String title) {
        mPickerOptions.title = title;
        return this;
    }

    /**
     * 设置选择器的标题文字颜色
     */
    public TimePickerBuilder setTitleColor(int titleColor) {
        mPickerOptions.titleColor = titleColor;
        return this;
    }

    /**
     * 设置可视个数
     */
    public TimePickerBuilder setVisibleSize(int size) {
        // No bounds check here; the config default is 5.
        mPickerOptions.wheelVisibleSize = size;
        return this;
    }

    /**
     * 设置取消文字的颜色
     */
    public TimePickerBuilder setCancelColor(int cancelColor) {
        mPickerOptions.cancelColor = cancelColor;
        return this;
    }

    /**
     * 设置提交文字的颜色
     */
    public TimePickerBuilder setComfirmColor(int comfirmColor) {
        mPickerOptions.comfirmColor = comfirmColor;
        return this;
    }

    /**
     * 设置标题可见
     */
    public TimePickerBuilder setShowTitleBar(boolean showTitleBar) {
        mPickerOptions.showTitleBar = showTitleBar;
        return this;
    }

    /**
     * 设置标题时间可见
     */
    public TimePickerBuilder setShowTitleTime(boolean titleTime) {
        mPickerOptions.showTitleTime = titleTime;
        return this;
    }


    /**
     * 设置默认文字的字体大小单位sp
     */
    public TimePickerBuilder setNormalSize(int textSize) {
        mPickerOptions.wheelNormalSize = textSize;
        return this;
    }

    /**
     * 设置选中文字的大小 sp
     */
    public TimePickerBuilder setSelectSize(int textSize) {
        mPickerOptions.wheelSelectSize = textSize;
        return this;
    }

    /**
     * 设置lable字体大小
     */
    public TimePickerBuilder setLableSize(int textSize) {
        mPickerOptions.wheelLableSize = textSize;
        return this;
    }

    /**
     * 设置分割线颜色
     */
    public TimePickerBuilder setDividerColor(int dividerColor) {
        mPickerOptions.wheelLineColor = dividerColor;
        return this;
    }

    /**
     * 设置选择器中心位置的背景颜色
     */
    public TimePickerBuilder setCenterColor(int centerColor) {
        mPickerOptions.wheelCenterColor = centerColor;
        return this;
    }

    /**
     * 设置单位文字颜色
     */
    public TimePickerBuilder setLableColor(int lableColor) {
        mPickerOptions.wheelLableColor = lableColor;
        return this;
    }

    /**
     * 设置选中文字的颜色
     */
    public TimePickerBuilder setTextSelectColor(int textColor) {
        mPickerOptions.wheelSelectColor = textColor;
        return this;
    }

    /**
     * 设置不可用文字的颜色  有效时间之外的文字
     */
    public TimePickerBuilder setTextDisableColor(int textColor) {
        mPickerOptions.wheelDisableColor = textColor;
        return this;
    }

    /**
     * 其他文字的颜色
     */
    public TimePickerBuilder setTextNormalColor(int textColorOut) {
        mPickerOptions.wheelNormalColor = textColorOut;
        return this;
    }

    /**
     * 设置是否循环
     */
    public TimePickerBuilder setLoop(boolean loop) {
        mPickerOptions.isLoop = loop;
        return this;
    }

    /**
     * 是否为对话框  true 对话框 false 底部选择
     */
    public TimePickerBuilder setDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    /**
     * 设置点击外部是否能取消
     */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }

    /**
     * 设置年份间隔
     * min 1
     * max 500
     */
    public TimePickerBuilder setYearStep(int step) {
        // A value out of range is ignored, and the previous step stays (1 by default). For
        // example, setYearStep(0) or setMonthStep(12) changes nothing.
        if (step >= 1 && step <= 500) {
            mPickerOptions.yearStep = step;
        }
        return this;
    }

    /**
     * 设置月份间隔
     * min 1
     * max 11
     */
    public TimePickerBuilder setMonthStep(int step) {
        // Months accept 1 to 11.
        if (step >= 1 && step <= 11) {
            mPickerOptions.monthStep = step;
        }
        return this;
    }

    /**
     * 设置天间隔
     * min 1
     * max 31
     */
    public TimePickerBuilder setDayStep(int step) {
        // Days accept 1 to 31.
        if (step >= 1 && step <= 31) {
            mPickerOptions.dayStep = step;
        }
        return this;
    }

    /**
     * 设置小时间隔
     * min 1
     * max 23
     */
    public TimePickerBuilder setHourStep(int step) {
        // Hours accept 1 to 23.
        if (step >= 1 && step <= 23) {
            mPickerOptions.hourStep = step;
        }
        return this;
    }

    /**
     * 设置分间隔
     * min 1
     * max 59
     */
    public TimePickerBuilder setMintueStep(int step) {
        // Minutes accept 1 to 59.
        if (step >= 1 && step <= 59) {
            mPickerOptions.mintueStep = step;
        }
        return this;
    }

    /**
     * 设置秒间隔
     * min 1
     * max 59
     */
    public TimePickerBuilder setSecondStep(int step) {
        // Seconds accept 1 to 59.
        if (step >= 1 && step <= 59) {
            mPickerOptions.secondStep = step;
        }
        return this;
    }

    /**
     * 设置禁用时间 该段时间为为不可选状态
     */
    public TimePickerBuilder setDisableRangTime(Map<Calendar, Calendar> calendarMap) {
        // Each call replaces all ranges, and null or empty input leaves an empty map. As a
        // HashMap, it does not keep the order in which the ranges were given.
        Map<TimeData, TimeData> map = new HashMap<TimeData, TimeData>();
        if (calendarMap != null && calendarMap.size() > 0) {
            for (Calendar start : calendarMap.keySet()) {
                Calendar end = calendarMap.get(start);
                map.put(TimeUtil.calendarToTime(start), TimeUtil.calendarToTime(end));
            }
        }
        mPickerOptions.disableTimeMap = map;
        return this;
    }

    /**
     * 设置禁用时间 该段时间为为不可选状态
     */
    public TimePickerBuilder setDisableTime(List<Calendar> calendarList) {
        // Replaces any earlier list; null or empty input leaves an empty list rather than null.
        List<TimeData> data = new ArrayList<TimeData>();
        if (calendarList != null && calendarList.size() > 0) {
            for (Calendar start : calendarList) {
                data.add(TimeUtil.calendarToTime(start));
            }
        }
        mPickerOptions.disableTime = data;
        return this;
    }

    /**
     * 设置开始时间  该时间为默认选择时间
     */
    public TimePickerBuilder setStartTime(Calendar data) {
        // null clears the start time without calling calendarToTime.
        if (data == null) {
            mPickerOptions.startTime = null;
        } else {
            mPickerOptions.startTime = TimeUtil.calendarToTime(data);
        }
        return this;
    }

    /**
     * 设置结束时间  该时间为不可用时间 可用于限制选择范围
     */
    public TimePickerBuilder setEndTime(Calendar data) {
        // null clears the end limit; otherwise it is converted just like the start time.
        if (data == null) {
            mPickerOptions.endTime = null;
        } else {
            mPickerOptions.endTime = TimeUtil.calendarToTime(data);
        }
        return this;
    }

    /**
     * 设置年月可用时间内的最大时间，该项在日期选择使用  禁用后续时间则赋值空
     */
    public TimePickerBuilder setMaxYearMonth(Calendar data) {
        // Sets only the upper bound; setRangeYearMonth sets both bounds.
        if (data == null) {
            mPickerOptions.maxYearMonth = null;
        } else {
            mPickerOptions.maxYearMonth = TimeUtil.calendarToTime(data);
        }

        return this;
    }

    /**
     * 设置年月可用时间范围，该项在日期选择使用  禁用选择范围则赋值空
     */
    public TimePickerBuilder setRangeYearMonth(Calendar startCalendar, Calendar endCalendar) {
        // Each bound is set or cleared on its own, so one null Calendar drops just that side.
        if (startCalendar == null) {
            mPickerOptions.minYearMonth = null;
        } else {
            mPickerOptions.minYearMonth = TimeUtil.calendarToTime(startCalendar);
        }
        if (endCalendar == null) {
            mPickerOptions.maxYearMonth = null;
        } else {
            mPickerOptions.maxYearMonth = TimeUtil.calendarToTime(endCalendar);
        }

        return this;
    }

    /**
     * 设置时间范围选择时的标注
     */
    public TimePickerBuilder setShowDuration(boolean showDuration) {
        mPickerOptions.showDuration = showDuration;
        return this;
    }


    /**
     * 设置时间范围选择时显示今日图标
     */
    public TimePickerBuilder setShowTodayIcon(boolean showTodayIcon) {
        mPickerOptions.showTodayIcon = showTodayIcon;
        return this;
    }

    /**
     * 设置是否能选择不可用时间
     * true 能选择不可用时间 false 不能选择不可用时间
     */
    public TimePickerBuilder setAllowChoose(boolean allowChoose) {
        mPickerOptions.allowChoose = allowChoose;
        return this;
    }

    /**
     * 设置小时或者分钟不可用
     * key 为小时，value 为分钟
     * -1 代表全部不可用
     * 0~59 具体分钟不可用
     */
    public TimePickerBuilder setEnableHour(Map<Integer, Integer> enableHour) {
        // Stores the caller's map as given; passing null replaces the default empty map with null.
        mPickerOptions.hourMap = enableHour;
        return this;
    }

    /**
     * 选择结果监听
     */
    public TimePickerBuilder setOnSelectResultListener(OnSelectResultListener selectTimeListener) {
        mPickerOptions.selectTimeListener = selectTimeListener;
        return this;
    }

    /**
     * 取消监听
     */
    public TimePickerBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        mPickerOptions.onCancelListener = onCancelListener;
        return this;
    }

    /**
     * 设置自定义的date model
     */
    public TimePickerBuilder setCalendarModel(ICalendarModel model) {
        // If no model is set, build creates a CalendarModel, but only for DATE_RANGE_PICKER.
        mPickerOptions.calendarModel = model;
        return this;
    }

    /**
     * 构建出view，但是没有弹出
     */
    public BasePickerView build() {
        BasePickerView basePickerView;
        FunctionType type = mPickerOptions.functionType;
        // The three date kinds go to DatePickerView; TIME_PICKER and TIMES_RANGE_PICKER go to
        // TimePickerView.
        if (type == FunctionType.DATE_PICKER || type == FunctionType.DATE_RANGE_PICKER || type == FunctionType.DATE_AND_TIEM_PICKER) {//日期选择或者日期时间选择
            if (type == FunctionType.DATE_RANGE_PICKER) {
                // The created model stays on the config, so a second build call reuses it instead
                // of making a new one.
                if (mPickerOptions.calendarModel == null) {
                    mPickerOptions.calendarModel = new CalendarModel(mPickerOptions.context);
                }
                // Range mode is switched on only for date ranges. DATE_PICKER and
                // DATE_AND_TIEM_PICKER leave the model untouched, and it may still be null.
                mPickerOptions.calendarModel.setRangeMode(true);
            }
            basePickerView = new DatePickerView(mPickerOptions);
        } else {
            basePickerView = new TimePickerView(mPickerOptions);
        }
        return basePickerView;
    }
}
