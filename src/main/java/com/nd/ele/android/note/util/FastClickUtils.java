package com.nd.ele.android.note.util;

import android.os.SystemClock;

/**
 * 500 毫秒内的再次点击视为重复点击
 */
public final class FastClickUtils {

    private static final long INTERVAL = 500;
    private static long sLastClickTime;

    private FastClickUtils() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = sLastClickTime != 0 && now - sLastClickTime < INTERVAL;
        sLastClickTime = now;
        return fast;
    }
}
