/*
 * Stores settings in a SharedPreferences file named "im_sdk_config_" plus the current user URI, so
 * each URI gets its own file. Empty keys are ignored on save and return the default on read.
 * Writes use commit, which blocks until the value is persisted.
 */
package nd.sdp.android.im.core.im.imUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

public class IMSharedPreferenceUtils {

    public static final String CONFIG_NAME = "im_sdk_config_";

    public static final String KEY_DB_UPGRADE = "DB_UPGRADE";

    public static void saveString(String key, String value) {
        if (!TextUtils.isEmpty(key)){
            getDefault().edit().putString(key, value).commit();
        }
    }


    public static void saveLong(String key, long value) {
        if (!TextUtils.isEmpty(key)){
            getDefault().edit().putLong(key, value).commit();
        }
    }


    public static void saveInt(String key, int value) {
        if (!TextUtils.isEmpty(key)){
            getDefault().edit().putInt(key, value).commit();
        }
    }


    /**
     * An empty key and a missing key both give an empty string.
     */
    public static String getString(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        return getDefault().getString(key, "");
    }


    /**
     * Without an explicit default, both an empty key and a missing key return 0.
     */
    public static long getLong(String key) {
        if (!TextUtils.isEmpty(key)){
            return getDefault().getLong(key, 0);
        }
        return 0;
    }


    public static long getLong(String key, long defaultValue){
        if (!TextUtils.isEmpty(key)){
            return getDefault().getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public static int getInt(String key, int defaultValue) {
        if (!TextUtils.isEmpty(key)){
            return getDefault().getInt(key, defaultValue);
        }
        return defaultValue;
    }

    private static SharedPreferences getDefault() {
        // The file name is rebuilt on every call, so after the current URI changes, values saved
        // under the old URI are no longer read. A null URI concatenates as "null".
        String uri = IMSDKGlobalVariable.getCurrentUri();
        SharedPreferences sharedPreferences = IMSDKGlobalVariable.getContext().getSharedPreferences(CONFIG_NAME + uri, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

}
