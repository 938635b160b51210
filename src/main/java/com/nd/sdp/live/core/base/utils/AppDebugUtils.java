/*
 * Routes the live module's log lines to android.util.Log at debug, warning and error levels.
 */
package com.nd.sdp.live.core.base.utils;

import android.util.Log;

/**
 * The live module's log.
 */
public final class AppDebugUtils {

    private AppDebugUtils() {
    }

    public static void logd(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log always receives a
        // non-null string.
        Log.d(tag, String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void loges(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void loges(String tag, Throwable e) {
        Log.e(tag, "", e);
    }

    public static void loges(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
