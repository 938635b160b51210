/*
 * Thin wrapper over one private SharedPreferences file for the exercise module.
 */
package com.nd.ele.exercise.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 练习模块的本地键值（一个 SharedPreferences 文件）
 */
public class SharePrefUtil {

    private static final String PREF_NAME = "ele_exercise";

    private final SharedPreferences mPreferences;

    /**
     * Uses the application context, so the wrapper does not hold on to the Activity passed in.
     */
    private SharePrefUtil(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper, but all of them read and write the same file.
     */
    public static SharePrefUtil getInstance(Context context) {
        return new SharePrefUtil(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return mPreferences.getString(key, null);
    }

    public void setValue(String key, boolean value) {
        // apply writes to disk in the background; the in-memory value is visible to reads right
        // away.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
