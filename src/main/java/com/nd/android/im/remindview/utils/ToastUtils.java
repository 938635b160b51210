/*
 * Shows toasts by delegating to the IM module's ToastUtils.
 */
package com.nd.android.im.remindview.utils;

import android.content.Context;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void toast(Context context, String text) {
        // Fully qualified because this class has the same simple name.
        com.nd.module_im.common.utils.ToastUtils.display(context, text);
    }
}
