/*
 * Shows short toasts through the application context, so no Activity is needed. The resource
 * overload resolves the string first.
 */
package com.nd.hy.android.enroll.utils;

import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 报名的提示
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showSignToast(String message) {
        Toast.makeText(AppContextUtil.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showSignToast(int resId) {
        showSignToast(AppContextUtil.getString(resId));
    }
}
