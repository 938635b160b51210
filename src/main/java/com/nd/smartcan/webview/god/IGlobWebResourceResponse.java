package com.nd.smartcan.webview.god;

/**
 *@className IGlobWebResourceResponse
 *@packageName com.nd.smartcan.webview.god
 *@description    拦截请求时替换的资源，各引擎的 WebResourceResponse 的兼容接口
 */
public interface IGlobWebResourceResponse {
    /**
     * @return 引擎自己的 WebResourceResponse 对象
     */
    Object getWebResourceResponse();
}
