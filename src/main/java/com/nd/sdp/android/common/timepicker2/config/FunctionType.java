/*
 * The kinds of picker the builder can produce: single or ranged time, single or ranged date, and
 * date with time.
 */
package com.nd.sdp.android.common.timepicker2.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 功能类型
 *
 */
public enum FunctionType {
    TIME_PICKER, TIMES_RANGE_PICKER, DATE_PICKER, DATE_RANGE_PICKER, DATE_AND_TIEM_PICKER;

    FunctionType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
