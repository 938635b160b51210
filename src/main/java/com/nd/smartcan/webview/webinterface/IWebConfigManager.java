package com.nd.smartcan.webview.webinterface;

/**
 * @ Description: <br/>WebView 的配置
 */
public interface IWebConfigManager {
    /**
     * @return String <br/>JS 调试服务地址（http://ip:port），为空时不调试
     */
    String getDebugAddress();
}
