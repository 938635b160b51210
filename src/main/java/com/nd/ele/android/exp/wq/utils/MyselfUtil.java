/*
 * Treats a null or empty user id as the signed-in user; otherwise the id must equal the current
 * user id written as a decimal string.
 */
package com.nd.ele.android.exp.wq.utils;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * 看的是不是自己的错题：没有给用户时为自己
 */
public final class MyselfUtil {

    private MyselfUtil() {
    }

    public static boolean isMe(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return true;
        }
        return userId.equals(String.valueOf(UCManager.getInstance().getCurrentUserId()));
    }
}
