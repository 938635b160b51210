/*
 * Formats study hours and credits as short decimal strings.
 */
package com.nd.hy.ele.android.search.util;

import java.math.BigDecimal;

/**
 * 学时、学分的显示
 */
public final class HourUtil {

    private HourUtil() {
    }

    /**
     * 去掉末尾的 0：2.0 为 "2"，1.50 为 "1.5"
     */
    public static String doubleFormat(double value) {
        // Going through String.valueOf avoids binary noise, and toPlainString prints 100.0 as
        // "100", not "1E+2".
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }
}
