/*
 * Converts dp to pixels with the display density, rounding the result (8 dp at density 2.75 gives
 * 22 px), and reads the screen width in pixels.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;

/**
 * 屏幕尺寸的换算。
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
