package com.nd.ele.android.exp.common.utils;

import android.view.View;

/**
 * 无障碍：按钮的朗读文字
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    public static void setBtnContentDescription(View view, int resId) {
        if (view != null) {
            view.setContentDescription(view.getContext().getString(resId));
        }
    }
}
