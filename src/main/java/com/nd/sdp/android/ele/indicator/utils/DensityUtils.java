/*
 * Converts dp to pixels using the system display density and rounds to the nearest pixel; for
 * example, 3 dp at density 1.5 gives 4.5 + 0.5, which is 5 px.
 */
package com.nd.sdp.android.ele.indicator.utils;

import android.content.res.Resources;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
