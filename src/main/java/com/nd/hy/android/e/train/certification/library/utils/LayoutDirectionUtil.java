/*
 * Reports whether the context's configuration lays views out right-to-left.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.view.View;

public final class LayoutDirectionUtil {

    private LayoutDirectionUtil() {
    }

    public static boolean isLayoutDirectionRtl(Context context) {
        // Reads the configuration on each call, so a change in layout direction is picked up
        // without caching.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
