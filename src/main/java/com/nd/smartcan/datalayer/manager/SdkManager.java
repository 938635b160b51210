/*
 * Eager singleton giving the data layer the application context. The context is read from
 * AppFactory on each call, not stored.
 */
package com.nd.smartcan.datalayer.manager;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 数据层 SDK 的管理：应用的 Context
 */
public final class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    private SdkManager() {
    }

    public static SdkManager sharedManager() {
        return INSTANCE;
    }

    public Context getApp() {
        return AppFactory.instance().getApplicationContext();
    }
}
