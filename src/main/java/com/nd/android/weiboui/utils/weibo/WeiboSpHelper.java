/*
 * Reads and writes strings in the private weibo_preference store. When isUserRelated is set, the
 * current user's id is appended to the key, so each user keeps a separate value.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;

/**
 * 微博在设备上保存的设置；与用户相关的按当前用户分开保存
 */
public final class WeiboSpHelper {

    private static final String SP_NAME = "weibo_preference";

    private WeiboSpHelper() {
    }

    public static void saveStringPreference(Context context, String key, boolean isUserRelated, String value) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key(key, isUserRelated), value).apply();
    }

    /**
     * @return 保存的值，没有时为 null
     */
    public static String getStringPreference(Context context, String key, boolean isUserRelated) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key(key, isUserRelated), null);
    }

    private static String key(String key, boolean isUserRelated) {
        // For example, key draft for user 123 becomes draft_123. The user id is read on every
        // call, so after a user switch the other user's values are used.
        return isUserRelated ? key + "_" + UCManager.getInstance().getCurrentUserId() : key;
    }
}
