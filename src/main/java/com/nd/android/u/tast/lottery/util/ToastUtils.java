/*
 * Shows a long-duration Toast with the given text on the given context.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 抽奖的提示
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void displayTimeLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
