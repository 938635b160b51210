/*
 * Light-app operations, each given a Context: a check at init, plus a security check, an update
 * check and a download for one light-app path.
 */
package com.nd.smartcan.appfactory.script.security;

import android.content.Context;

/**
 * 轻应用的安全检查、更新与下载
 */
public interface ILightAppClient {
    void checkAppWhenInit(Context context);

    void checkLightAppSecurity(Context context, String lightAppPath);

    void checkLightAppUpdate(Context context, String lightAppPath);

    void downloadLightApp(Context context, String lightAppPath);
}
