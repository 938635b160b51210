/*
 * Static helpers shared by the contacts module.
 */
package com.nd.android.mycontact.common;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 通讯录的公共方法
 */
public class CommonUtil {
    /**
     * @return 当前语言的书写方向（View.LAYOUT_DIRECTION_LTR 或 RTL）
     */
    public static int getLayoutDirection() {
        // Reads the direction from the current default Locale on each call, so a locale change
        // takes effect on the next call.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
    }
}
