/*
 * Builds a plain WebView and wires a Cordova view onto it. A system engine wraps the WebView, the
 * Cordova view is initialised with an interface bound to the activity, and ServiceFactory is
 * registered as a plugin service. Tagging the WebView with this wrapper lets code that holds only
 * the WebView reach the Cordova view.
 */
package com.nd.social.component.news.views;

import android.app.Activity;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.nd.android.sdp.cordova.lib.ServiceFactory;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.org.apache.cordova.CordovaInterfaceImpl;
import com.nd.org.apache.cordova.CordovaWebView;
import com.nd.org.apache.cordova.CordovaWebViewImpl;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;

/**
 * 新闻页面的 Cordova 视图：WebView 之上的 Cordova 引擎，页面的动作经 ServiceFactory 执行。
 * WebView 的 tag 是它本身，界面由此取得 Cordova 视图。
 */
public class NewsCordovaWebView {

    private final WebView mWebView;
    private final CordovaInterfaceImpl mCordovaInterface;
    private final CordovaWebViewImpl mCordovaWebView;

    public NewsCordovaWebView(Activity activity, AttributeSet attrs) {
        mWebView = new WebView(activity, attrs);
        mCordovaInterface = new CordovaInterfaceImpl(activity);
        mCordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(mWebView));
        // init must come first, because the plugin manager used on the next line is only set up by
        // it.
        mCordovaWebView.init(mCordovaInterface);
        mCordovaWebView.getPluginManager().addService(ServiceFactory.SERVICE, ServiceFactory.class.getName());
        // NewsPullRefreshView reads this tag; replacing it with another object cuts that view off
        // from Cordova.
        mWebView.setTag(this);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public CordovaWebView getCordovaWebView() {
        return mCordovaWebView;
    }

    public CordovaInterface getCordovaInterface() {
        return mCordovaInterface;
    }
}
