// Stand-in for the Remember library (com.tumblr.remember, not on Maven Central): a process-wide
// key-value store kept in one SharedPreferences file, named when it is initialised.
package com.tumblr.remember;

import android.content.Context;
import android.content.SharedPreferences;

public final class Remember {
    private static SharedPreferences sPreferences;

    private Remember() {
    }

    public static synchronized void init(Context context, String sharedPrefsName) {
        sPreferences = context.getApplicationContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean fallback) {
        return sPreferences.getBoolean(key, fallback);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        sPreferences.edit().remove(key).apply();
    }
}
