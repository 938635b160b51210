/*
 * Rounds dp times screen density to the nearest pixel: 3 dp at density 1.5 is 4.5, and adding 0.5
 * gives 5.
 */
package com.nd.hy.android.lesson.data.util;

import android.content.Context;

/**
 * dp 换成像素
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
