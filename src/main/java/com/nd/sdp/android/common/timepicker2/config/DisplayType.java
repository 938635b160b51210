package com.nd.sdp.android.common.timepicker2.config;

/**
 * 展示类型，由 TimePickerBuilder.setDisplayType 换成时间单位和功能类型
 */
public enum DisplayType {
    //年、年月、月日、年月日
    Y, Y_M, M_D, Y_M_D,
    //时分、时分秒、分秒
    H_M, H_Ms, Ms,
    //日期、日期加时分、日期加时分秒
    DATE, DATE_H_M, DATE_H_Ms,
    //年月日的日期（可选范围）
    YEAR_MONTH_DAY
}
