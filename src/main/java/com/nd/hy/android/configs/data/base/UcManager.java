/*
 * Forwards the login check unchanged to the user-center utility.
 */
package com.nd.hy.android.configs.data.base;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * 学习平台配置所用的当前用户，同用户中心的便捷取用
 */
public final class UcManager {

    private UcManager() {
    }

    public static boolean isUserLogin() {
        return UCManagerUtil.isUserLogin();
    }
}
