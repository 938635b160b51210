/*
 * Converts dp to pixels by delegating to the train certification library's DimensUtils, so results
 * are exactly that library's.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

/**
 * dp 换算为像素，同培训组件的
 */
public final class DimensUtils {

    private DimensUtils() {
    }

    public static int dip2px(Context context, float dip) {
        return com.nd.hy.android.e.train.certification.library.utils.DimensUtils.dip2px(context, dip);
    }
}
