/*
 * A thin wrapper over android.util.Log that tags each line with the simple name of the calling
 * class, taken from the stack trace. It formats the message only when arguments are given.
 */
package com.nd.hy.android.commons.util;

import android.util.Log;

/**
 * 日志：以调用类名为标签，消息可带 String.format 参数
 */
public final class Ln {

    private Ln() {
    }

    public static void d(Object msg, Object... args) {
        Log.d(tag(), format(msg, args));
    }

    public static void i(Object msg, Object... args) {
        Log.i(tag(), format(msg, args));
    }

    public static void w(Object msg, Object... args) {
        Log.w(tag(), format(msg, args));
    }

    public static void e(Object msg, Object... args) {
        Log.e(tag(), format(msg, args));
    }

    public static void e(Throwable t, Object msg, Object... args) {
        Log.e(tag(), format(msg, args), t);
    }

    public static void e(Throwable t) {
        Log.e(tag(), String.valueOf(t), t);
    }

    private static String format(Object msg, Object... args) {
        String s = String.valueOf(msg);
        // Without arguments the message is used as is, so a literal % needs no escaping; with
        // arguments, String.format rules apply.
        return args == null || args.length == 0 ? s : String.format(s, args);
    }

    private static String tag() {
        // Index 2 skips tag itself and the Ln method that called it (frame 0 is tag, frame 1 is,
        // say, Ln.d), so a caller named com.a.Foo gets the tag Foo.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String name = trace.length > 2 ? trace[2].getClassName() : "Ln";
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
