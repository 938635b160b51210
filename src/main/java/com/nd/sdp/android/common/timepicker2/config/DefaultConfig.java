/*
 * Holds the picker's default time unit, hours and minutes, and cannot be instantiated.
 */
package com.nd.sdp.android.common.timepicker2.config;

/**
 * 默认配置
 */
public final class DefaultConfig {
    public static final TimeUnit TIME_UNIT = TimeUnit.HOURS_MINS;

    private DefaultConfig() {
    }
}
