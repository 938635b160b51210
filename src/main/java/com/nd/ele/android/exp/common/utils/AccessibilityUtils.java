/*
 * Accessibility helpers that ignore a null view: one sets a spoken description from a string
 * resource, the other excludes a view from accessibility.
 */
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

    /**
     * 视图不参与无障碍朗读
     */
    public static void setNoAccessibility(View view) {
        if (view != null) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }
}
