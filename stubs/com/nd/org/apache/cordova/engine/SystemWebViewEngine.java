/*
 * Stand-in for the maker's own copy of Apache Cordova (com.nd.org.apache.cordova), which no registry
 * serves: the engine hands on to Android's own WebView, and the page's exec calls reach the plugin
 * manager through the bridge object it adds.
 */
package com.nd.org.apache.cordova.engine;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.org.apache.cordova.CordovaWebView;

public class SystemWebViewEngine {
    /** The name the page reaches the bridge by. */
    public static final String BRIDGE = "_cordovaNative";

    private final WebView mWebView;

    public SystemWebViewEngine(WebView webView) {
        mWebView = webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void init(final CordovaWebView parent) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new SystemWebViewClient(this));
        mWebView.addJavascriptInterface(new ExposedJsApi(parent), BRIDGE);
    }

    /** What the page calls: cordova.exec arrives here. */
    public static class ExposedJsApi {
        private final CordovaWebView mParent;

        ExposedJsApi(CordovaWebView parent) {
            mParent = parent;
        }

        @JavascriptInterface
        public void exec(String service, String action, String callbackId, String arguments) {
            mParent.getPluginManager().exec(service, action, callbackId, arguments);
        }
    }

    public View getView() {
        return mWebView;
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void clearHistory() {
        mWebView.clearHistory();
    }
}
