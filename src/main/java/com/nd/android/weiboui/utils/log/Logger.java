/*
 * Thin wrappers that pass a tag and message to android.util.Log at info and debug level.
 */
package com.nd.android.weiboui.utils.log;

import android.util.Log;

/**
 * 微博的日志
 */
public final class Logger {

    private Logger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
