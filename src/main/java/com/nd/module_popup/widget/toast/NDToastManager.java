/*
 * Static helpers that show a toast. The resource-id overload resolves the string through the
 * context, then calls the text overload.
 */
package com.nd.module_popup.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出提示
 */
public final class NDToastManager {

    private NDToastManager() {
    }

    public static void showToast(Context context, int resId, int duration) {
        showToast(context, context.getString(resId), duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
