/*
 * Answers questions about the current login by forwarding to the user-center client's utility of
 * the same name.
 */
package com.nd.hy.android.sdp.qa.view.utils;

/**
 * 当前登录的用户
 */
public final class UCManagerUtil {

    private UCManagerUtil() {
    }

    /**
     * @return 当前用户的 id，未登录时为 "0"
     */
    public static String getUserId() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.getUserId();
    }

    public static boolean isUserLogin() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.isUserLogin();
    }
}
