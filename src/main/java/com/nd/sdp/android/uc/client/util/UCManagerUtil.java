package com.nd.sdp.android.uc.client.util;

import com.nd.smartcan.accountclient.UCManager;

/**
 * 当前登录用户的便捷取用
 */
public final class UCManagerUtil {

    private UCManagerUtil() {
    }

    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null && !UCManager.getInstance().isGuest();
    }
}
