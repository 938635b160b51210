package com.nd.component;

import android.app.Application;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 应用入口：初始化应用工厂
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppFactory.instance().init(this);
    }
}
