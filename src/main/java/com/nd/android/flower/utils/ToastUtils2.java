/*
 * Pops a short-duration Toast from either a string resource id or literal text, with nothing kept
 * between calls.
 */
package com.nd.android.flower.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
