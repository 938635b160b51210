package com.nd.ele.android.note.util;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    /**
     * 让无障碍服务把控件读作 className 类的控件（如按钮）
     */
    public static void changeAccessibilityType(View view, final String className) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(className);
            }
        });
    }
}
