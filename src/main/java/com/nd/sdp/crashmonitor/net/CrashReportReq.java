/*
 * Wraps a CrashReportBean with the app key from PlutoApmConfig, the package name from the Context
 * and the fixed platform value; all four fields are set at construction.
 */
package com.nd.sdp.crashmonitor.net;

import android.content.Context;

import com.nd.apm.PlutoApmConfig;

/**
 * 崩溃报告请求体
 */
public class CrashReportReq {

    private final String app_key;
    private final String package_name;
    private final String platform = "android";
    /**
     * Held by reference, so changes made to the bean after construction become part of the
     * request.
     */
    private final CrashReportBean crash;

    public CrashReportReq(Context context, PlutoApmConfig config, CrashReportBean bean) {
        app_key = config.getAppKey();
        package_name = context.getPackageName();
        crash = bean;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPlatform() {
        return platform;
    }

    public CrashReportBean getCrash() {
        return crash;
    }
}
