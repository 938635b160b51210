/*
 * Shows a short toast from a string resource id using the application context, so no Activity is
 * needed.
 */
package com.nd.hy.ele.common.widget.util;

import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 学习平台的短提示
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showShort(int resId) {
        Toast.makeText(AppContextUtil.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
