/*
 * Forwards accessibility-role changes, unchanged, to the utility of the same name in the
 * certificate sdk utils package.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.view.View;

/**
 * 无障碍辅助
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    /**
     * 让无障碍服务把控件读作 className 类的控件（如按钮）
     */
    public static void changeAccessibilityType(View view, String className) {
        com.nd.hy.elearnig.certificate.sdk.utils.AccessibilityUtils.changeAccessibilityType(view, className);
    }
}
