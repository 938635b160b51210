/*
 * Shows a toast by forwarding to the evaluation module's ToastUtil.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void toast(Context context, String message) {
        com.nd.hy.android.ele.evaluation.utils.ToastUtil.toast(context, message);
    }
}
