/*
 * Number formatting for the exam player: scores, percentages and point changes, with score
 * rounding taken from the measure library.
 */
package com.nd.ele.android.exp.core.common.utils;

/**
 * 作答播放器的数字显示：分数、百分比与积分增减
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * 分数保留至多 scale 位小数（四舍五入），去掉末尾的 0
     */
    public static String decimalFormatScore(float score, int scale) {
        return com.nd.ele.android.measure.problem.utils.NumberUtil.decimalFormatScore(score, scale);
    }

    /**
     * 比率（0~1）显示为百分数，至多一位小数：0.5 为 "50%"
     */
    public static String formatPercent(double rate) {
        // The rate is scaled to a percent and formatted with one decimal: 0.125 gives 12.5, shown
        // as "12.5%".
        return decimalFormatScore((float) (rate * 100), 1) + "%";
    }

    /**
     * 积分的增减：正数带 "+"
     */
    public static String formatPoint(int point) {
        // Zero and negatives stay as they are: -3 gives "-3" and 0 gives "0".
        return point > 0 ? "+" + point : String.valueOf(point);
    }
}
