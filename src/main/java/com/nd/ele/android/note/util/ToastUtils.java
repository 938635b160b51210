/*
 * Short and long toast helpers that both go through one private method. A null context or a null
 * or empty message is ignored, so callers need no checks of their own.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void display(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void displayLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String message, int duration) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, duration).show();
        }
    }
}
