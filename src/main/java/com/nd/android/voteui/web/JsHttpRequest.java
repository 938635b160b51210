/*
 * Base for the object a detail web page calls into to fetch a vote or a vote item. Subclasses
 * implement both methods and answer through the WebView they were given.
 */
package com.nd.android.voteui.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 详情页面的 "JsHttpRequest" 对象：页面以成功、失败回调函数的名字取投票与投票项
 */
public abstract class JsHttpRequest {

    /**
     * Kept for subclasses, which reply to the page through this view.
     */
    protected final WebView mWebView;

    public JsHttpRequest(WebView webView) {
        mWebView = webView;
    }

    /**
     * Only methods with this annotation can be called from page JavaScript. The arguments are the
     * names of the page's success and error callback functions.
     */
    @JavascriptInterface
    public abstract void getVoteInfo(String success, String error);

    @JavascriptInterface
    public abstract void getVoteItemInfo(String success, String error);
}
