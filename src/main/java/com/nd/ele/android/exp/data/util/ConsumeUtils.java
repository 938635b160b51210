/*
 * Measures elapsed time between paired start and end calls that share a string key, and writes the
 * duration in milliseconds to the debug log. Start times live in one static map that both methods
 * guard with the class lock.
 */
package com.nd.ele.android.exp.data.util;

import android.os.SystemClock;

import com.nd.ele.android.exp.common.utils.ExpLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 记下一段操作的耗时：iStart 开始，iEnd 结束并写入日志
 */
public final class ConsumeUtils {

    /**
     * Holds pending start times by key. An entry is removed only by iEnd, so a key started but
     * never ended stays in the map.
     */
    private static final Map<String, Long> sStarts = new HashMap<>();

    private ConsumeUtils() {
    }

    /**
     * Calling iStart twice with the same key overwrites the first time, so the later start is what
     * gets measured. elapsedRealtime is monotonic, so wall-clock changes do not affect the result.
     */
    public static synchronized void iStart(String key) {
        sStarts.put(key, SystemClock.elapsedRealtime());
    }

    public static synchronized void iEnd(String key) {
        // Removing the entry makes each start log at most once. An iEnd with no matching iStart,
        // or a second iEnd, finds null and logs nothing.
        Long start = sStarts.remove(key);
        if (start != null) {
            ExpLog.d("ConsumeUtils", key + ": " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
