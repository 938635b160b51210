/*
 * Shows toasts through one static Toast, cancelling the previous one first so only the latest
 * stays on screen.
 */
package com.nd.sdp.uc.adapter.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局唯一的提示：新的提示替换正在显示的
 */
public final class GlobalToast {

    private static Toast sToast;

    private GlobalToast() {
    }

    public static void showToast(Context context, int resId, int duration) {
        // Resolves the resource to text, then takes the same path as a plain string.
        showToast(context, context.getString(resId), duration);
    }

    public static void showToast(Context context, String text, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context keeps the static field from holding an Activity.
        sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        sToast.show();
    }
}
