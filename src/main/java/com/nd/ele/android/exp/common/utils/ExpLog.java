/*
 * Thin wrappers over android.util.Log. String.valueOf makes a null message log as the text "null".
 */
package com.nd.ele.android.exp.common.utils;

import android.util.Log;

/**
 * 作答播放器的日志
 */
public final class ExpLog {

    private ExpLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
