/*
 * Gives a process-wide, lazily created wrapper over a private SharedPreferences file for boolean
 * flags.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 测评中心的本地偏好
 */
public final class MeasureSharePreUtil {

    private static MeasureSharePreUtil sInstance;
    private final SharedPreferences mPreferences;

    private MeasureSharePreUtil(Context context) {
        // Only the SharedPreferences object is kept, and it is opened from the application
        // context.
        mPreferences = context.getApplicationContext().getSharedPreferences("hyeec_measure", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The context of later
     * calls is ignored.
     */
    public static synchronized MeasureSharePreUtil getInstatce(Context context) {
        if (sInstance == null) {
            sInstance = new MeasureSharePreUtil(context);
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply() writes to disk asynchronously, while the in-memory value changes at once.
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
