/*
 * A global holder for the WebView factory in use. It starts as DefWebViewFactory, and
 * setWebViewFactory replaces it for all later lookups.
 */
package com.nd.smartcan.webview;

import com.nd.smartcan.webview.webinterface.IWebViewFactory;

/**
 * 当前使用的 WebView 工厂：默认是原生 WebView，设置 X5WebViewFactory 后使用 X5 内核
 */
public final class WebViewManager {
    private static IWebViewFactory sFactory = new DefWebViewFactory();

    private WebViewManager() {
    }

    public static IWebViewFactory getWebViewFactory() {
        return sFactory;
    }

    /**
     * No null check: a null factory is stored as is.
     */
    public static void setWebViewFactory(IWebViewFactory factory) {
        sFactory = factory;
    }
}
