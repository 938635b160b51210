/*
 * Keeps the difference between a server clock reading and the local clock, and adds it to later
 * local readings.
 */
package com.nd.sdp.android.ele.timer.core;

/**
 * 服务器时间：以服务器给出的时间校正本地时钟；未校正时即本地时间
 */
public final class ServerTimeUtils {

    private static long sOffset;

    private ServerTimeUtils() {
    }

    public static void setServerTimeMillis(long serverTimeMillis) {
        // Example: server 10000 against local 9000 gives an offset of 1000, so a later local 9500
        // reads as 10500.
        sOffset = serverTimeMillis - System.currentTimeMillis();
    }

    public static long getServerTimeMillis() {
        return System.currentTimeMillis() + sOffset;
    }

    public static void onDestroy() {
        // Resets to plain local time.
        sOffset = 0;
    }
}
