/*
 * Forwards each IGlobWebSettings call to the engine WebSettings object passed in at construction,
 * so callers can configure an X5 view through the engine-neutral interface. Three setters are
 * gated on the device's Android API level and do nothing below it. The rest pass their argument
 * through unchanged, and getUserAgentString reads straight from the engine.
 */
package com.nd.smartcan.webview.god.x5Imp;

import com.nd.smartcan.webview.god.IGlobWebSettings;
import com.tencent.smtt.sdk.WebSettings;

/**
 * WebSettings
 */
public class X5GlobWebSettings implements IGlobWebSettings {
    /**
     * Never replaced after construction, so every setter writes through to this one engine object.
     */
    WebSettings mSettings;

    public X5GlobWebSettings(WebSettings settings) {
        mSettings = settings;
    }

    @Override
    public void setCacheMode(int flag) {
        mSettings.setCacheMode(flag);
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    @Override
    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    @Override
    public void setBuiltInZoomControls(boolean support) {
        mSettings.setBuiltInZoomControls(support);
    }

    @Override
    public void setDisplayZoomControls(boolean support) {
        mSettings.setDisplayZoomControls(support);
    }

    @Override
    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    @Override
    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean flag) {
        // On API levels below 16 the flag is dropped without any notice, and the engine keeps
        // whatever value it already had. The check reads the Android platform level, not the
        // engine's.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            mSettings.setAllowFileAccessFromFileURLs(flag);
        }
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        // Same API-16 gate as above: on an older device the caller gets no error and no change.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            mSettings.setAllowUniversalAccessFromFileURLs(flag);
        }
    }

    @Override
    public void setAppCachePath(String appCachePath) {
        mSettings.setAppCachePath(appCachePath);
    }

    @Override
    public void setAppCacheEnabled(boolean flag) {
        mSettings.setAppCacheEnabled(flag);
    }

    @Override
    public void setDatabasePath(String databasePath) {
        mSettings.setDatabasePath(databasePath);
    }

    @Override
    public void setDatabaseEnabled(boolean flag) {
        // 按传入的 flag 设置
        mSettings.setDatabaseEnabled(flag);
    }

    @Override
    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    @Override
    public void setDefaultTextEncodingName(String encoding) {
        mSettings.setDefaultTextEncodingName(encoding);
    }

    @Override
    public void setMixedContentMode(int schemeMode) {
        // Mixed-content mode is applied only from API 21; below that the schemeMode value is
        // ignored.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            mSettings.setMixedContentMode(schemeMode);
        }
    }

    @Override
    public String getUserAgentString() {
        return mSettings.getUserAgentString();
    }

    @Override
    public void setUserAgentString(String ua) {
        mSettings.setUserAgentString(ua);
    }
}
