/*
 * Shows a short toast for a string resource; call it from the main thread.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 微博的提示
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
