/*
 * Thin forwarders to android.util.Log with the same tag and level.
 */
package com.nd.smartcan.commons.util.logger;

import android.util.Log;

/**
 * 日志工具，转发到 android.util.Log
 */
public final class Logger {

    private Logger() {
    }

    public static void v(String tag, String msg) {
        // String.valueOf logs a null message as the text "null" instead of passing null to Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void write(int priority, String tag, String msg) {
        // priority is one of the Log level constants, such as Log.DEBUG.
        Log.println(priority, tag, String.valueOf(msg));
    }
}
