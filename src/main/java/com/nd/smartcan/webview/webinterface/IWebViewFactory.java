package com.nd.smartcan.webview.webinterface;

/**
 * @ Description: <br/>创建某一浏览器引擎的 WebView
 */
public interface IWebViewFactory {
    IWebView createWebView(IWebViewContainer webViewContainer, AbsActivity activity);

    /**
     * @return IJsAccessControl <br/>JS 调用的权限控制，null 时不限制
     */
    IJsAccessControl getAccessControl();

    /**
     * @return IWebConfigManager <br/>WebView 配置，null 时用默认配置
     */
    IWebConfigManager getWebConfigManager();
}
