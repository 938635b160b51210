/*
 * Returns the display width in pixels from the context's current display metrics, which follow the
 * current orientation.
 */
package com.nd.module_im.common.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class DisplayUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
