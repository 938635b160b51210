package com.nd.smartcan.webview.god;

import android.graphics.Bitmap;

/**
 * 此回调的抽象接口和 {@link android.webkit.WebViewClient} 的抽象接口是对应的，
 * 各个浏览器引擎的差别很小，本接口是各个引擎的子集，想了解详细信息，请参考{@link android.webkit.WebViewClient}。
 */
public interface IGlobWebViewClientCB {
    /**
     * Load url of MWebview.
     * @param view The WebView that is initiating the callback.
     * @param url The url to be loaded.
     * @return Return false to eliminate MWebview capture, to rebuild outside.
     */
    boolean shouldOverrideUrlLoading(IGlobWebView view, String url);

    /**
     * Notify the outside that MWebview is starting to load.
     * @param view The WebView is initiating the callback.
     * @param url The url is loading.
     * @param favicon The instant favicon can be null.
     */
    void onPageStarted(IGlobWebView view, String url, Bitmap favicon);

    /**
     * Notify the outside that MWebview has finished to load.
     * @param view The WebView is initiating the callback.
     * @param url The url is loading.
     */
    void onPageFinished(IGlobWebView view, String url);

    /**
     * Almost like WebViewClient, intercept the URL request, then Notify the outside.
     * @param view The WebView that is initiating the callback.
     * @param url The url to be intercepted.
     * @return A IGlobWebResourceResponse object containing the response data
     * or null if the WebView should load the resource itself
     */
    IGlobWebResourceResponse shouldInterceptRequest(IGlobWebView view, String url);

    /**
     * Notify the host application to update its visited links history.
     * @param view The WebView that is initiating the callback.
     * @param url The url being visited.
     * @param isReload True if this url is being reloaded.
     */
    void doUpdateVisitedHistory(IGlobWebView view, String url, boolean isReload);

    /**
     * Report an error to the host application. the error are classified into different types
     * @param view The WebView that is initiating the callback.
     * @param errorCode The error code corresponding to an ERROR_* value.
     * @param description The String description of the error.
     * @param failingUrl The url for which the error occured.
     */
    void onReceivedError(IGlobWebView view, int errorCode, String description, String failingUrl);

    /**
     * Notify the host application that an SSL error occurred while loading a resource
     * @param view The WebView that is initiating the callback.
     */
    void onReceivedSslError(IGlobWebView view);
}
