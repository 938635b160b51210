/*
 * Static gate shared by every caller in the process.
 */
package com.nd.hy.ele.common.widget.util;

/**
 * 连续点击的过滤：距上次被接受的点击不到 500 毫秒的点击算作快速点击
 */
public final class FastClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500;

    private static long sLastClickTime;

    private FastClickUtils() {
    }

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Rejected clicks do not move the mark: after a click is accepted at 1000 ms, one at 1300
        // is fast and one at 1600 is accepted.
        if (now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
