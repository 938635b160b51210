/*
 * Converts dp to pixels with the display metrics of the context's resources; for example, 10dp at
 * density 2.0 gives 20px.
 */
package com.nd.android.sdp.im.boxparser.library.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 盒子消息的尺寸换算
 */
public class Utils {
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
