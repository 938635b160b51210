package com.nd.smartcan.webview.god;

import android.content.Context;

import java.io.InputStream;

/**
 *@className IGlobComponentFactory
 *@packageName com.nd.smartcan.webview.god
 *@description    创建某一浏览器引擎的各个组件，调用方只接触 IGlob* 接口
 */
public interface IGlobComponentFactory {
    /**
     * 拦截请求时返回给引擎的本地资源
     */
    IGlobWebResourceResponse createWebResourceResponse(String mimeType, String encoding, InputStream data);

    /**
     * 创建该引擎的 WebView
     */
    IGlobWebView createWebView(Context context);

    IGlobWebIconDatabase createWebIconDatabase();
}
