/*
 * Returns the application context held by AppFactory's shared instance.
 */
package com.nd.smartcan.frame.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 应用的 Context
 */
public final class AppContextUtils {

    private AppContextUtils() {
    }

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }
}
