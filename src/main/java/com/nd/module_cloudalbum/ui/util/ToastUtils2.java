/*
 * Shows short toasts from any thread by posting them to a handler bound to the main looper.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 短提示，任何线程都可调用（在主线程显示）。
 */
public final class ToastUtils2 {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private ToastUtils2() {
    }

    public static void show(final Context context, final String text) {
        // The toast is posted even when the caller is already on the main thread, so it appears on
        // a later pass of the message loop.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        // Takes the text from the app-wide context, so callers need no context of their own.
        Context context = AppFactory.instance().getApplicationContext();
        show(context, context.getString(resId));
    }
}
