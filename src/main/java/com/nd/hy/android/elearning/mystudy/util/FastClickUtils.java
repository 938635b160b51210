/*
 * Double-click guard delegated to the certificate SDK's FastClickUtils; this wrapper keeps no
 * state of its own.
 */
package com.nd.hy.android.elearning.mystudy.util;

/**
 * 重复点击的判断，同证书组件的（500 毫秒内的再次点击）
 */
public final class FastClickUtils {

    private FastClickUtils() {
    }

    public static boolean isFastDoubleClick() {
        return com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils.isFastDoubleClick();
    }
}
