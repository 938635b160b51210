/*
 * Starts crash monitoring: load stores the bridge, installs AppCrashHandler and uploads saved
 * records through CrashUploader.
 */
package com.nd.sdp.crashmonitor;

import android.content.Context;

import com.nd.apm.bridge.ILoaderBridge;

/**
 * 崩溃监控的加载入口：接管未捕获异常，并上传以前保存的崩溃记录
 */
public final class CrashLoader {

    private static ILoaderBridge sBridge;

    private CrashLoader() {
    }

    public static ILoaderBridge getBridge() {
        return sBridge;
    }

    public static void load(Context context, ILoaderBridge bridge) {
        // Set before the handler is installed, so a crash handled afterwards finds the bridge
        // through getBridge.
        sBridge = bridge;
        AppCrashHandler.getInstance().init(context);
        new CrashUploader(bridge).onUpload(context);
    }
}
