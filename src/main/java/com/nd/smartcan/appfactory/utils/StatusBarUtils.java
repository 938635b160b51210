/*
 * Sets the activity window's status bar to the colorPrimaryDark of the activity's current theme.
 */
package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.util.TypedValue;

import com.nd.app.factory.women.voice.R;

/**
 * 状态栏颜色
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * 状态栏取界面主题的 colorPrimaryDark
     */
    public static void setDefaultWindowStatusBarColor(Activity activity) {
        TypedValue value = new TypedValue();
        // When the theme lacks the attribute, resolveAttribute returns false and the bar keeps its
        // current color.
        if (activity.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true)) {
            activity.getWindow().setStatusBarColor(value.data);
        }
    }
}
