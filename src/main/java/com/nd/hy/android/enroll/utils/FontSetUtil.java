/*
 * Reports whether the given theme defines the font_medium attribute, following references. True
 * means the theme carries font-size settings.
 */
package com.nd.hy.android.enroll.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import com.nd.app.factory.women.voice.R;

/**
 * 页面的主题是否带字号设置（带时报名表用随字号变化的行）
 */
public final class FontSetUtil {

    private FontSetUtil() {
    }

    public static boolean isEnable(Resources.Theme theme) {
        return theme.resolveAttribute(R.attr.font_medium, new TypedValue(), true);
    }
}
