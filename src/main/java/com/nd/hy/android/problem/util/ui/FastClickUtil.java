/*
 * Debounces clicks with one shared last-click record for the whole process, so a call for another
 * view id replaces it.
 */
package com.nd.hy.android.problem.util.ui;

import android.os.SystemClock;

/**
 * 防止同一控件在短时间内被重复点击
 */
public final class FastClickUtil {

    private static final long INTERVAL = 500;
    private static long sLastClickTime;
    private static int sLastId;

    private FastClickUtil() {
    }

    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.uptimeMillis();
        // The same id within 500 ms is fast: id 5 at 1000 and then at 1300 gives true, and the
        // time is updated even then, so a tap at 1700 is also fast.
        boolean fast = viewId == sLastId && now - sLastClickTime < INTERVAL;
        sLastId = viewId;
        sLastClickTime = now;
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(0);
    }
}
