/*
 * Reports whether the app may draw over other apps, which the alarm dialog's overlay window needs.
 */
package com.nd.android.im.remind.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗（闹钟弹窗）权限
 */
public final class FloatWinPermissionUtils {
    public enum Result {
        OK, NO_OVERLAY
    }

    private FloatWinPermissionUtils() {
    }

    /**
     * Android 6.0起需用户允许在其他应用上层显示
     */
    public static Result check(Context context) {
        // The version test short-circuits first because canDrawOverlays exists only from API 23;
        // older versions always report OK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return Result.NO_OVERLAY;
        }
        return Result.OK;
    }
}
