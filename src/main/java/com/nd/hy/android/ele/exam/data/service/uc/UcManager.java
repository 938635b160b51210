/*
 * Reads the current user id from the account client's UCManager and turns it into a string with
 * String.valueOf, so 123 becomes "123".
 */
package com.nd.hy.android.ele.exam.data.service.uc;

import com.nd.smartcan.accountclient.UCManager;

/**
 * 当前用户的 id（字符串形式，与排行项的 user_id 比较）
 */
public final class UcManager {

    private UcManager() {
    }

    public static String getUserId() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }
}
