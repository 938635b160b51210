/*
 * Converts dp to whole pixels for the context's screen density.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;

public final class DimensUtils {

    private DimensUtils() {
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 rounds positive values to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
