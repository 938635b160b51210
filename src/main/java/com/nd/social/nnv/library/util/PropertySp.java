/*
 * Thin wrapper over one SharedPreferences file. getInstance returns a shared store named
 * news_property, while subclasses pass their own file name and keep their own instance.
 */
package com.nd.social.nnv.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 模块的本地属性
 */
public class PropertySp {

    /**
     * This field holds only the news_property store; JsCallPrefs has its own field, so the two
     * never share an instance.
     */
    private static PropertySp sInstance;

    private final SharedPreferences mPrefs;

    protected PropertySp(Context context, String name) {
        // The application context keeps the wrapper from holding an activity, and MODE_PRIVATE
        // limits the file to this app.
        mPrefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized PropertySp getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PropertySp(context, "news_property");
        }
        return sInstance;
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background; the other put methods
        // behave the same way.
        mPrefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }
}
