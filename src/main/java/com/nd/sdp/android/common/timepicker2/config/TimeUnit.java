/*
 * Lists which wheel columns a time picker shows, from year alone to minutes with seconds.
 */
package com.nd.sdp.android.common.timepicker2.config;

/**
 * 时间单位：滚轮展示哪些时间项
 */
public enum TimeUnit {
    YEAR, YEAR_MONTH, MONTH_DAY, YEAR_MONTH_DAY, HOURS_MINS, HOURS_MINS_SECOND, MINS_SECOND
}
