/*
 * Reads and writes one private SharedPreferences file. The file is named by the caller, or
 * "smartcan_shared_preferences" when no name is given.
 */
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个 SharedPreferences 文件的读写（不给文件名时为应用的默认文件）
 */
public class SharedPreferencesUtil {

    private static final String DEFAULT_NAME = "smartcan_shared_preferences";

    private final SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context) {
        this(context, DEFAULT_NAME);
    }

    public SharedPreferencesUtil(Context context, String name) {
        // Uses the application context, so the instance holds no reference to an activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key returns "", which cannot be told apart from a stored empty string. Use
        // contains for that.
        return mPreferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so later reads see them, and writes to disk
        // in the background.
        mPreferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }
}
