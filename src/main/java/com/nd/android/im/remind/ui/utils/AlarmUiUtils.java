/*
 * Tells the UI whether the alarm dialog can be drawn over other apps; the result is true only for
 * an OK permission result.
 */
package com.nd.android.im.remind.ui.utils;

import android.content.Context;

import com.nd.android.im.remind.sdk.utils.FloatWinPermissionUtils;

public final class AlarmUiUtils {
    private AlarmUiUtils() {
    }

    /**
     * @return 能否显示闹钟弹窗（在其他应用上层）
     */
    public static boolean checkFloatWindowPermission(Context context) {
        return FloatWinPermissionUtils.check(context) == FloatWinPermissionUtils.Result.OK;
    }
}
