/*
 * Shows short toasts. The resource overload resolves the text, then calls the string overload.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示
 */
public class ToastUtils {
    public static void display(Context context, int resId) {
        display(context, context.getString(resId));
    }

    public static void display(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
