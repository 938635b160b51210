/*
 * Fluent wrapper that configures one WebView and then loads a URL. Get it from target, chain
 * settings calls that each return the same delegate, and end with go, which returns nothing.
 */
package com.nd.hy.android.webview.library;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 以链式调用配置 WebView 并打开地址
 */
public class WebViewDelegate {

    private final WebView mWebView;

    private WebViewDelegate(WebView webView) {
        mWebView = webView;
    }

    public static WebViewDelegate target(WebView webView) {
        return new WebViewDelegate(webView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewDelegate defaultSettings() {
        // Turns on JavaScript and DOM storage, lays the page out to the viewport width and opens
        // it zoomed out to fit; calls made later in the chain can override these settings.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewDelegate enableJavaScript() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        return this;
    }

    public WebViewDelegate disableZoom() {
        // Turns off both zoom support and the built-in zoom controls.
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        return this;
    }

    public WebSettings getWebSettings() {
        // Returns the live settings for changes the chain does not cover; calling it ends the
        // chain.
        return mWebView.getSettings();
    }

    public WebViewDelegate setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
        return this;
    }

    public void go(String url) {
        // Final call: starts loading the URL and returns nothing, so the chain stops here.
        mWebView.loadUrl(url);
    }
}
