/*
 * Shows a short toast, skipping a null context or a null or empty message.
 */
package com.nd.hy.android.problem.util.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短时提示
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void toast(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
