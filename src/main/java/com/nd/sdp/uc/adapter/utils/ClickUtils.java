/*
 * Global debounce: one static timestamp shared by every caller allows a click only if 500 ms have
 * passed since the last allowed one.
 */
package com.nd.sdp.uc.adapter.utils;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public final class ClickUtils {

    private static final long SHORT_INTERVAL = 500;

    private static long sLastClickTime;

    private ClickUtils() {
    }

    /**
     * @return 距上一次允许的点击已过 500ms 时为 true
     */
    public static synchronized boolean isAllowClickShort() {
        long now = SystemClock.elapsedRealtime();
        // Rejected clicks leave the timestamp alone: clicks at 1000, 1300 and 1600 ms give true,
        // false, true.
        if (now - sLastClickTime < SHORT_INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
