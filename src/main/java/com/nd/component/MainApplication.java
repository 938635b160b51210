/*
 * Application entry. In onCreate it loads crash monitoring with an APM config keyed by the package
 * name, then initialises the app factory.
 */
package com.nd.component;

import android.app.Application;

import com.nd.apm.PlutoApmConfig;
import com.nd.apm.bridge.LoaderBridge;
import com.nd.sdp.crashmonitor.CrashLoader;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 应用入口：初始化应用工厂，启动崩溃监控
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashLoader.load(this, new LoaderBridge(new PlutoApmConfig(getPackageName())));
        AppFactory.instance().init(this);
    }
}
