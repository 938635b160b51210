/*
 * One shared SharedPreferences file holds remembered int settings. init must run before putInt or
 * getInt, because both use the preferences field that init sets.
 */
package com.nd.sdp.android.common.res.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置的记忆，保存在 SharedPreferences 中
 */
public enum RememberHolder {
    INSTANCE;

    private static final String PREF_NAME = "sdp_common_res_remember";

    private SharedPreferences mPreferences;

    /**
     * 由 CommonResComponent 在启动时调用
     */
    public void init(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        // apply() writes to disk in the background, while later getInt calls already see the new
        // value in memory.
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }
}
