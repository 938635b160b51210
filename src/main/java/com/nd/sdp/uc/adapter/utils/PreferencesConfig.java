/*
 * Typed access to the private uc_component_config preferences file, which holds the cached
 * user-agreement response, its last update time and whether the agreement was never accepted. Each
 * getInstance builds a new wrapper over the same file, so values are shared across instances.
 */
package com.nd.sdp.uc.adapter.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户中心组件保存的设置：用户协议的缓存、更新时间与是否初次
 */
public final class PreferencesConfig {

    private static final String PREFERENCES_NAME = "uc_component_config";
    private static final String KEY_AGREEMENT_RESPONSE = "agreement_response";
    private static final String KEY_AGREEMENT_LAST_UPDATE_TIME = "agreement_last_update_time";
    private static final String KEY_AGREEMENT_FIRST = "agreement_first";

    private final SharedPreferences mPreferences;

    private PreferencesConfig(Context context) {
        // Uses the application context so a wrapper does not hold on to an activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesConfig getInstance(Context context) {
        return new PreferencesConfig(context);
    }

    public String getAgreementResponse() {
        // Empty string when no response was ever stored.
        return mPreferences.getString(KEY_AGREEMENT_RESPONSE, "");
    }

    public void setAgreementResponse(String response) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        mPreferences.edit().putString(KEY_AGREEMENT_RESPONSE, response).apply();
    }

    public long getAgreementLastUpdateTime() {
        // 0 until a time is stored.
        return mPreferences.getLong(KEY_AGREEMENT_LAST_UPDATE_TIME, 0);
    }

    public void setAgreementLastUpdateTime(long time) {
        mPreferences.edit().putLong(KEY_AGREEMENT_LAST_UPDATE_TIME, time).apply();
    }

    /**
     * @return 是否从未同意过用户协议
     */
    public boolean getAgreementFirst() {
        // Defaults to true, so a fresh install counts as never accepted.
        return mPreferences.getBoolean(KEY_AGREEMENT_FIRST, true);
    }

    public void setAgreementFirst(boolean first) {
        mPreferences.edit().putBoolean(KEY_AGREEMENT_FIRST, first).apply();
    }
}
