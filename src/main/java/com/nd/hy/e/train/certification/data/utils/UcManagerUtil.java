/*
 * Gives the train module the login state, user id and avatar by forwarding each call to the user
 * center SDK's UCManagerUtil, whose name differs from this class only in letter case.
 */
package com.nd.hy.e.train.certification.data.utils;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;

public final class UcManagerUtil {

    private UcManagerUtil() {
    }

    public static boolean isUserLogin() {
        return UCManagerUtil.isUserLogin();
    }

    public static String getUserId() {
        return UCManagerUtil.getUserId();
    }

    public static String getUserAvatar() {
        return UCManagerUtil.getUserAvatar();
    }
}
