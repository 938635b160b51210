/*
 * Keeps string values in one private SharedPreferences file, with each key prefixed by the current
 * user id and an underscore, so different users on one device keep separate values.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * 当前用户上次在申请页填写的值，按键存放
 */
final class StringCache {

    private StringCache() {
    }

    private static SharedPreferences preferences() {
        return AppContextUtil.getContext().getSharedPreferences("ele_ctf_apply_cache", Context.MODE_PRIVATE);
    }

    static void add(String key, String value) {
        // For example, user 42 with key "name" stores under "42_name"; apply writes to disk in the
        // background, while a following get already sees the value.
        preferences().edit().putString(UCManagerUtil.getUserId() + "_" + key, value).apply();
    }

    static String get(String key) {
        return preferences().getString(UCManagerUtil.getUserId() + "_" + key, null);
    }
}
