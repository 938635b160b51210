package com.nd.smartcan.webview.god;

import android.view.View;
import android.webkit.ValueCallback;

/**
 *@className IGlobWebView
 *@packageName com.nd.smartcan.webview.god
 *@description    Abstract the webviews' behaviors to better allow for multiple browser engines
 */

public interface IGlobWebView {
    /**
     * Set a callback that will be called before the {@link WebView} dispatches a touch event to its subviews
     * @param dispatchTouchEventCB The callback to be called, before dispatches event touch event
     */
    void setDispatchTouchEventCB(IDispatchTouchEventCB dispatchTouchEventCB);


    /**
     * Sets whether to enable webcontent debugging remotely,通过它可以调试Javascript.
     * @param flag Whether to enable web content debugging.
     */
    void setWebContentsDebuggingEnabled(boolean flag);

    /**
     * 通知WebView暂停，也就是告诉当前的WebView实例所属的Activity的状态为pause,以暂停webview里的动画或者其他的花销比较大的操作，例如播放视频等，同时根据需要自选地停止所有的位置更新
     * 要注意，不是pauseTimers方法，这个方法是通知整个应用程序内的所有的WebView暂停
     */
    void onPause();

    /**
     * 通知WebView继续，也就是告诉当前的WebView实例所属的Activity的状态为Resume,以恢复所有的在WebView中的pause timers
     */
    void onResume();

    /**
     * 停止加载当前webview正在加载的页面。当调用这个方法之后那么onPageFinished回调是不会被执行
     */
    void stopLoading();

    /**
     *  Destroys the WebView。
     */
    void destroy();

    /**
     * Callers should check canGoBack first.
     */
    void goBack();

    /**
     * May return null. The default implementation does this once the view has been destroyed.
     */
    String getUrl();

    /**
     * Whether the history has an entry to go back to.
     */
    boolean canGoBack();

    /**
     * 设置所请求焦点的WebView。
     */
    boolean requestFocus();

    /**
     * Takes View visibility constants such as View.VISIBLE or View.GONE. The default
     * implementation passes them straight to the view.
     */
    void setVisibility(int visibility);

    /**
     * Injects the given Java object into the page's JavaScript context under the given name.
     * @param object The Java object to inject.
     * @param name The name used to expose the object in JavaScript.
     */
    void addJavascriptInterface(Object object, String name);

    /**
     * Removing a previously added {@link JavaScriptInterface} with the given name.
     * @param name The name of the interface.
     */
    void removeJavascriptInterface(String name);

    /**
     * Loads the given URL.
     * @param url The URL of the resource to load.
     */
    void loadUrl(String url);

    /**
     * 重新加载ching加载过的Url，假如重新加载成功那么 history list也不会改变。
     */
    void reload();

    /**
     * 假如想要确定一些JavaScript的表达式完成之后，可以异步运行这个JavaScript的表达式，并且在函数中使用
     */
    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    /**
     * Get the inner WebView object.
     * @return The inner WebView.
     */
    View getWebView();

    /**
     * Set a callback that is used to notify you of WebView events.
     * @param cb The callback to be set.
     */
    void setWebViewClient(IGlobWebViewClientCB cb);

    /**
     * The set Chrome Client.
     * @param cb The callback is used to notify when the WebView wants to perform certain operations normally performed by a browser.
     */
    void setWebChromeClient(IGlobWebChromeClientCB cb);

    /**
     * The initial scale for this WebView.
     * @param scaleInPercent 100 is the default zoom level.
     */
    void setInitialScale(int scaleInPercent);

    /**
     * Set listener to listen file download.
     * @param listener The listener to be set.
     */
    void setDownloadListener(IGlobDownloadListenerCB listener);

    /**
     * Get the webView's settings
     * @return The WebSettings.
     */
    IGlobWebSettings getSettings();
}
