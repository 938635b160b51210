package com.nd.ele.android.exp.common.utils;

/**
 * 时间：服务端的 ISO 8601 时间
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * @return ISO 8601 时间的毫秒数，空或无法解析时为 0
     */
    public static long formatLong(String isoTime) {
        return com.nd.hy.android.e.exam.center.main.utils.TimeUtils.formatLong(isoTime);
    }

    /**
     * @return ISO 8601 时间的 年-月-日 时:分
     */
    public static String dateToYMDhhmmString(String isoTime) {
        return com.nd.hy.android.e.exam.center.main.utils.TimeUtils.isoToDateString(isoTime);
    }

    /**
     * @return 秒数的 "时 : 分 : 秒"
     */
    public static String formatCompetitionTime(long second) {
        return com.nd.hy.android.e.exam.center.main.utils.TimeUtils.formatCompetitionTime(second);
    }
}
