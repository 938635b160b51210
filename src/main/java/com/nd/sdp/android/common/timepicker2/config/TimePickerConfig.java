/*
 * Extends the shared settings with wheel look, unit labels and month names, per-unit steps, an end
 * time, duration and today-icon flags, whether disabled times may be chosen, an hour-to-minute
 * block map and a calendar model. The constructor reads labels and month names from the given
 * context's resources. Defaults are five visible rows, looping wheels, every step 1, labels
 * outside the wheel, title bar and title time shown, and disabled times choosable. Size and colour
 * fields stay 0 until the builder sets them.
 */
package com.nd.sdp.android.common.timepicker2.config;

import android.content.Context;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.timepicker2.config.source.TimeData;
import com.nd.sdp.android.common.ui.calendar2.model.ICalendarModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 展示配置
 *
 */
public class TimePickerConfig extends BasePickerConfig {
    //是否允许禁用项可以选择，
    public boolean changeDisableTime;
    //每一项的lable是否在滚轮外
    public boolean lableOutSize = true;
    //是否显示标题TITLE BAR
    public boolean showTitleBar = true;
    //是否显示标题时间
    public boolean showTitleTime = true;
    //滚轮字体大小
    public int wheelNormalSize;
    /**
     * Text sizes in sp, per the builder's setter docs; 0 until set.
     */
    public int wheelSelectSize;
    public int wheelLableSize;
    //滚轮文字颜色
    public int wheelNormalColor;
    public int wheelSelectColor;
    public int wheelLableColor;
    public int wheelDisableColor;
    //滚轮分割线 中心区域
    public int wheelCenterColor;
    public int wheelLineColor;
    //滚轮可视个数
    public int wheelVisibleSize = 5;
    /**
     * Looping wheels by default; setLoop turns it off.
     */
    public boolean isLoop = true;
    //年月日时分秒LABLE
    public String yearLable;
    public String monthLable;
    public String dayLable;
    public String hourLable;
    public String minuteLable;
    public String secondLable;
    //月份文字
    public String[] mMonthTextArray;
    public String[] mChinaMonthArray;
    //年月日时分秒间隔
    public int yearStep = 1;
    /**
     * The steps default to 1 here; the builder accepts only its own ranges.
     */
    public int monthStep = 1;
    public int dayStep = 1;
    public int hourStep = 1;
    public int mintueStep = 1;
    public int secondStep = 1;
    //结束时间
    public TimeData endTime;
    //是否显示开始结束时间的持续时间
    public boolean showDuration;
    //是否展示今日图标
    public boolean showTodayIcon;
    //是否能够选择不可选时间
    public boolean allowChoose = true;
    //限制一些时分不可用 key 是小时 ，value是分钟  -1是全部时间不可选  0~59 为单独分钟不可选
    public Map<Integer, Integer> hourMap = new HashMap<Integer, Integer>();

    public TimePickerConfig(Context context) {
        // Each unit label is read from the context's string resources when the config is created,
        // so a context without these ids throws.
        yearLable = context.getResources().getString(R.string.nd_picker_year);
        monthLable = context.getResources().getString(R.string.nd_picker_month);
        dayLable = context.getResources().getString(R.string.nd_picker_day);
        hourLable = context.getResources().getString(R.string.nd_picker_hour);
        minuteLable = context.getResources().getString(R.string.nd_picker_minute);
        secondLable = context.getResources().getString(R.string.nd_picker_second);
        // Month names from resources, which can follow the device language.
        mMonthTextArray = context.getResources().getStringArray(R.array.com_nd_timepicker2_month_string_array);
        // Twelve fixed zero-padded month labels, index 0 for the first month. Unlike
        // mMonthTextArray, they do not depend on the context's resources.
        mChinaMonthArray = new String[]{"01月", "02月", "03月", "04月", "05月", "06月",
                "07月", "08月", "09月", "10月", "11月", "12月"};
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //日历
    public ICalendarModel calendarModel;

}
