/*
 * Static wrappers over android.util.Log at debug, warning and error level; the instance from get()
 * holds no state.
 */
package com.torsavio.smartbaseutils.utils;

import android.util.Log;

/**
 * 调试日志
 */
public final class AppDebugUtils {
    private static final AppDebugUtils INSTANCE = new AppDebugUtils();

    private AppDebugUtils() {
    }

    public static AppDebugUtils get() {
        return INSTANCE;
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logw(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void loges(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void loges(String tag, Throwable e) {
        // The exception's toString becomes the message, and its stack trace is logged too.
        Log.e(tag, String.valueOf(e), e);
    }

    public static void loges(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
