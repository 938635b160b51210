/*
 * WebSettings calls common to every engine, implemented per engine. GlobalWebViewFrame sets only
 * JavaScript, DOM storage, the default text encoding, wide viewport and overview mode; the
 * remaining settings keep the engine's defaults unless a caller sets them.
 */
package com.nd.smartcan.webview.god;

/**
 * 与 {@link android.webkit.WebSettings} 对应的设置，是各个引擎的子集。
 */
public interface IGlobWebSettings {
    /**
     * The mode value is passed straight to the engine.
     */
    void setCacheMode(int mode);

    void setUseWideViewPort(boolean use);

    void setLoadWithOverviewMode(boolean overview);

    void setSupportZoom(boolean support);

    void setBuiltInZoomControls(boolean enabled);

    void setDisplayZoomControls(boolean enabled);

    void setJavaScriptEnabled(boolean flag);

    void setJavaScriptCanOpenWindowsAutomatically(boolean flag);

    void setAllowFileAccess(boolean allow);

    void setAllowFileAccessFromFileURLs(boolean flag);

    void setAllowUniversalAccessFromFileURLs(boolean flag);

    void setAppCachePath(String appCachePath);

    void setAppCacheEnabled(boolean flag);

    void setDatabasePath(String databasePath);

    void setDatabaseEnabled(boolean flag);

    void setDomStorageEnabled(boolean flag);

    void setDefaultTextEncodingName(String encoding);

    /**
     * The mode value is passed straight to the engine.
     */
    void setMixedContentMode(int mode);

    String getUserAgentString();

    /**
     * Pair this with getUserAgentString to extend the engine's agent instead of replacing it.
     */
    void setUserAgentString(String ua);
}
