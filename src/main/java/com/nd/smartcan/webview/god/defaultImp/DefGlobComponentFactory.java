/*
 * Default factory that builds the platform-backed implementations. createWebView wraps a new
 * android WebView that carries the touch-dispatch hook, resource responses wrap an android
 * WebResourceResponse, and the icon database wraps the platform singleton.
 */
package com.nd.smartcan.webview.god.defaultImp;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.nd.smartcan.webview.god.IGlobComponentFactory;
import com.nd.smartcan.webview.god.IGlobWebIconDatabase;
import com.nd.smartcan.webview.god.IGlobWebResourceResponse;
import com.nd.smartcan.webview.god.IGlobWebView;

import java.io.InputStream;

/**
 *@className DefGlobComponentFactory
 *@packageName com.nd.smartcan.webview.god.defaultImp
 *@description default component factory result
 */

public class DefGlobComponentFactory implements IGlobComponentFactory {

    @Override
    public IGlobWebResourceResponse createWebResourceResponse(String mimeType, String encoding, InputStream data) {
        // Responses returned from shouldInterceptRequest should come from here, because
        // DefGodWebView casts the wrapped object back to WebResourceResponse.
        return new DefGlobWebResourceResponse(new WebResourceResponse(mimeType, encoding, data));
    }

    @Override
    public IGlobWebView createWebView(Context context) {
        return new DefGodWebView(context);
    }

    @Override
    public IGlobWebIconDatabase createWebIconDatabase() {
        return new DefGlobWebIconDatabase();
    }
}
