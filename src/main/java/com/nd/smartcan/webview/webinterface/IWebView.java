/*
 * The WebView as the container sees it. The container drives page loading and history, and
 * forwards its own lifecycle calls here.
 */
package com.nd.smartcan.webview.webinterface;

import android.view.View;

/**
 * @ Description: <br/>交给容器的 WebView：页面加载、历史与生命周期
 */
public interface IWebView {
    /**
     * @return View <br/>放进容器布局的视图
     */
    View getView();

    void loadUrl(String url);

    String getUrl();

    boolean canGoBack();

    void goBack();

    void onResume();

    void onPause();

    void onDestroy();
}
