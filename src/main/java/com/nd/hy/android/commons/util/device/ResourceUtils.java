/*
 * Converts dp to pixels, adding 0.5 before truncation so the result rounds: 3 dp at density 1.5
 * gives 4.5 + 0.5, which is 5 px.
 */
package com.nd.hy.android.commons.util.device;

import android.content.Context;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
