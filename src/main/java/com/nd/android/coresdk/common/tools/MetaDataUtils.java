/*
 * Reads a string from the application's manifest meta-data and turns its comma-separated class
 * names into instances of a requested type. Every problem along the way gives an empty or shorter
 * set rather than an exception.
 */
package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 读取manifest中application的meta-data
 */
public final class MetaDataUtils {
    private static final String TAG = "MetaDataUtils";

    private MetaDataUtils() {
    }

    /**
     * meta-data key的值为逗号分隔的类名，创建其中是clazz的各个类的实例
     *
     * @return 创建的实例，没有时为空集合
     */
    public static <T> Set<T> initFromMetaData(String key, Class<T> clazz) {
        // The LinkedHashSet keeps the instances in the order their names appear in the meta-data
        // value.
        Set<T> result = new LinkedHashSet<>();
        Context context = AppFactory.instance().getApplicationContext();
        if (context == null) {
            return result;
        }
        String value;
        try {
            // GET_META_DATA is needed, or info.metaData comes back null. An unknown package name
            // ends with the empty set.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            value = metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return result;
        }
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        // For "a.B, c.D" the split yields "a.B" and " c.D", and trim removes the leading space
        // before each class is loaded.
        for (String name : value.split(",")) {
            try {
                Class<?> found = Class.forName(name.trim());
                if (clazz.isAssignableFrom(found)) {
                    // newInstance needs an accessible no-argument constructor. Classes that are
                    // not of type clazz are skipped without any log entry.
                    result.add(clazz.cast(found.newInstance()));
                }
            } catch (Exception e) {
                // A name that fails to load or instantiate is logged and skipped, so one bad entry
                // does not drop the others.
                Log.w(TAG, key + ": " + name + " can not be created: " + e);
            }
        }
        return result;
    }
}
