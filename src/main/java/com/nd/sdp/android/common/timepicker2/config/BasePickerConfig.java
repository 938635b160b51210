/*
 * Holds settings shared by the picker views. These cover button and title texts and colours,
 * result and cancel listeners, the picker kind and time unit, outside-touch and dialog flags, and
 * disabled, start and year-month limit times. All fields are public and mutable. TimePickerBuilder
 * fills them and passes the object to the view it builds.
 */
package com.nd.sdp.android.common.timepicker2.config;

import android.content.Context;

import com.nd.sdp.android.common.timepicker2.config.source.TimeData;
import com.nd.sdp.android.common.timepicker2.listener.OnCancelListener;
import com.nd.sdp.android.common.timepicker2.listener.OnSelectResultListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示配置
 *
 */
public class BasePickerConfig {
    public Context context;

    public String comfirm;

    public String cancel;
    public String title;
    public int comfirmColor;
    public int cancelColor;
    public int titleColor;

    //选择结果监听
    public OnSelectResultListener selectTimeListener;
    public OnCancelListener onCancelListener;

    //功能类型
    public FunctionType functionType = FunctionType.TIME_PICKER;
    //时间单位
    public TimeUnit timeUnit = DefaultConfig.TIME_UNIT;

    //触摸取消
    public boolean cancelable = true;
    //是否对话框展示
    public boolean isDialog = false;

    //禁用时间
    public Map<TimeData, TimeData> disableTimeMap = new LinkedHashMap<TimeData, TimeData>();
    /**
     * Single disabled points, kept apart from the start-to-end pairs in disableTimeMap. Unlike
     * that map, it stays null until setDisableTime assigns a list.
     */
    public List<TimeData> disableTime;
    //开始时间
    public TimeData startTime;
    /**
     * Year-month bounds; the builder sets either one to null when given a null Calendar.
     */
    public TimeData maxYearMonth;
    public TimeData minYearMonth;

    public BasePickerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
