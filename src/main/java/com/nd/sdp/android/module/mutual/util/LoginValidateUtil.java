/*
 * Decides whether a gated page may open: true only when the client user centre has a current user
 * who is not a guest.
 */
package com.nd.sdp.android.module.mutual.util;

import android.support.v4.app.FragmentManager;

import com.nd.sdp.android.mutual.frame.view.utils.UCManagerUtil;

/**
 * 须登录的页面：未登录（或游客）时不进入
 */
public final class LoginValidateUtil {

    private LoginValidateUtil() {
    }

    public static boolean loginValidate(FragmentManager fragmentManager) {
        return UCManagerUtil.isUserLogin();
    }
}
