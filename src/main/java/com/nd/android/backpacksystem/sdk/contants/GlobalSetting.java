/*
 * Shared static state for the backpack SDK: a cached flower count and the current user id.
 */
package com.nd.android.backpacksystem.sdk.contants;

import com.nd.smartcan.accountclient.UCManager;

/**
 * 背包的全局设置：当前用户与其剩余的鲜花数
 */
public final class GlobalSetting {

    /**
     * 当前用户剩余的鲜花数，-1 为还不知道
     */
    public static int flowerLeft = -1;

    private GlobalSetting() {
    }

    /**
     * @return 当前用户的 id，未登录时为 0
     */
    public static long getCurrentUserUid() {
        // Read on every call, so URIs built with it follow a switch of user.
        return UCManager.getInstance().getCurrentUserId();
    }
}
