/*
 * Small helpers for display metrics, network state and short toasts.
 */
package com.nd.social.nnv.library.util;

import android.content.Context;
import android.widget.Toast;

import com.nd.hy.android.commons.util.net.NetUtil;

/**
 * 屏幕尺寸、网络状态与提示
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 2 dip at density 1.5 gives
        // 3.5, truncated to 3, and at density 2.75 it gives 6.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
