/*
 * Short toast helper, one overload for text and one for a string resource.
 */
package com.nd.android.voteui.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        // Resolves the resource through the given context, then uses the text overload.
        showToast(context, context.getString(resId));
    }
}
