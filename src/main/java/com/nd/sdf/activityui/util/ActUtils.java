/*
 * Keeps the last Toast in a static field, so each new message cancels the previous one instead of
 * queueing behind it.
 */
package com.nd.sdf.activityui.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 活动界面的工具：一个提示框，新的提示替换正在显示的
 */
public final class ActUtils {

    private static Toast sToast;

    private ActUtils() {
    }

    public static void showToast(Context pContext, String pText) {
        if (sToast != null) {
            sToast.cancel();
        }
        // Built on the application context, so the static reference does not keep the calling
        // Activity alive.
        sToast = Toast.makeText(pContext.getApplicationContext(), pText, Toast.LENGTH_SHORT);
        sToast.show();
    }

    /**
     * 界面关闭时收起提示
     */
    public static void release() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
