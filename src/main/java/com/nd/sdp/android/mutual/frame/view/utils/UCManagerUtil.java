/*
 * Passes login state and user id straight through to the client UCManagerUtil, so both classes
 * always give the same answers.
 */
package com.nd.sdp.android.mutual.frame.view.utils;

/**
 * 当前登录用户，同用户中心的便捷取用
 */
public final class UCManagerUtil {

    private UCManagerUtil() {
    }

    public static boolean isUserLogin() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.isUserLogin();
    }

    public static String getUserId() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.getUserId();
    }
}
