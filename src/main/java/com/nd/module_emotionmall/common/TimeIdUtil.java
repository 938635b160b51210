/*
 * Hands out millisecond-based ids that are unique and strictly increasing within the process.
 */
package com.nd.module_emotionmall.common;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 按时间递增、进程内不重复的 id
 */
public final class TimeIdUtil {

    private static final AtomicLong sLastId = new AtomicLong();

    private TimeIdUtil() {
    }

    public static long generateId() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = sLastId.get();
            // If the clock hasn't advanced or went back, the id is last plus one: now 1000 and
            // last 1000 give 1001. A lost compareAndSet race retries with the fresh last value.
            long id = Math.max(now, last + 1);
            if (sLastId.compareAndSet(last, id)) {
                return id;
            }
        }
    }
}
