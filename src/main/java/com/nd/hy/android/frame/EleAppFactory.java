/*
 * Eagerly created singleton through which components open pages; goPage passes the context and
 * page URL straight to AppFactory.
 */
package com.nd.hy.android.frame;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 学习平台各组件打开页面的入口：交给应用框架（按 G_app_routes 改写后找到页面的组件）
 */
public final class EleAppFactory {

    private static final EleAppFactory INSTANCE = new EleAppFactory();

    private EleAppFactory() {
    }

    public static EleAppFactory getInstance() {
        return INSTANCE;
    }

    public void goPage(Context context, String pageUrl) {
        AppFactory.instance().goPage(context, pageUrl);
    }
}
