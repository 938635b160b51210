/*
 * Holds one static flag for whether the free reminder count may have changed.
 */
package com.nd.android.im.remindview.utils;

/**
 * 会员组件（免费提醒次数）：进入编辑页时记下次数可能已变，从会员页回来时重新读取。
 * 程序中没有会员组件，没有次数可读。
 */
public final class VipComponentUtils {
    private static boolean sIsFreeCountChanged;

    private VipComponentUtils() {
    }

    public static void setIsFreeCountChanged(boolean changed) {
        sIsFreeCountChanged = changed;
    }

    /**
     * Returning from the member page clears the flag.
     */
    public static void onResumeFromVipComponent() {
        sIsFreeCountChanged = false;
    }
}
