package com.nd.smartcan.webview.webinterface;

/**
 * @ Description: <br/>WebView 所在的容器：接收页面的加载进度、标题与跳转
 */
public interface IWebViewContainer {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onProgressChanged(int progress);

    void onReceivedTitle(String title);

    /**
     * @param view <br/>发起跳转的 WebView
     * @param url  <br/>要打开的地址
     * @return boolean <br/>true 表示容器已处理，WebView 不再加载
     */
    boolean shouldOverrideUrlLoading(IWebView view, String url);
}
