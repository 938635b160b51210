/*
 * Builds the X5-engine implementations of the IGlob interfaces, so a caller that only holds
 * IGlobComponentFactory gets engine-specific web views, icon databases and resource responses.
 */
package com.nd.smartcan.webview.god.x5Imp;

import android.content.Context;

import com.nd.smartcan.webview.god.IGlobComponentFactory;
import com.nd.smartcan.webview.god.IGlobWebIconDatabase;
import com.nd.smartcan.webview.god.IGlobWebResourceResponse;
import com.nd.smartcan.webview.god.IGlobWebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.InputStream;

/**
 * 工厂类，创建各个组件
 */

public class X5GlobComponentFactory implements IGlobComponentFactory {

    @Override
    public IGlobWebResourceResponse createWebResourceResponse(String mimeType, String encoding, InputStream data) {
        // The engine response is wrapped here so that X5GlobWebView's shouldInterceptRequest can
        // unwrap it and cast it back.
        return new X5GlobWebResourceResponse(new WebResourceResponse(mimeType, encoding, data));
    }

    @Override
    public IGlobWebView createWebView(Context context) {
        return new X5GlobWebView(context);
    }

    @Override
    public IGlobWebIconDatabase createWebIconDatabase() {
        return new X5GlobWebIconDatabase();
    }
}
