/*
 * Shows a short toast for a message.
 */
package com.nd.hy.android.ele.evaluation.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void toast(Context context, String message) {
        // A null context is skipped silently, so nothing is shown.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
