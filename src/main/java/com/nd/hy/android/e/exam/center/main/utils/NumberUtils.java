/*
 * Formats scores as plain decimal strings.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import java.math.BigDecimal;

public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * 分数保留至多 scale 位小数，去掉末尾的 0
     */
    public static String decimalFormatScore(float score, int scale) {
        // Float.toString avoids the float's binary expansion. Example: 85.50f at scale 2 becomes
        // 85.50 and then 85.5. 100f becomes 100.00 and then 1E+2.
        BigDecimal value = new BigDecimal(Float.toString(score)).setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // A negative scale means stripping produced exponent form. Setting the scale to 0 turns
        // 1E+2 back into "100".
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }
}
