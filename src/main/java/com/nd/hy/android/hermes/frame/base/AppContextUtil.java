/*
 * Static shortcuts that take strings and colors from the application context held by AppFactory,
 * so callers need no Context of their own. getColor goes through ContextCompat so it works on all
 * API levels.
 */
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 应用上下文与资源的便捷取用
 */
public final class AppContextUtil {

    private AppContextUtil() {
    }

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }
}
