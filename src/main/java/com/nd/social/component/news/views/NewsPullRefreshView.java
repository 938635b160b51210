/*
 * Pull-to-refresh web view that tracks whether its page has finished loading. init finds the
 * Cordova view through the inner WebView's NewsCordovaWebView tag and installs a Cordova-engine
 * WebViewClient. Page start clears the flag and page finish sets it. In normal mode a finished
 * load also ends the refresh; otherwise the refresh must be ended elsewhere.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.nd.org.apache.cordova.CordovaWebView;
import com.nd.org.apache.cordova.engine.SystemWebViewClient;

/**
 * 可下拉刷新的新闻页面。普通网页（setNormal）的刷新在网页加载完成时结束，
 * 新闻页面的刷新由页面的完成动作结束。
 */
public class NewsPullRefreshView extends NewsRefreshWebView {

    private boolean mNormal;
    private boolean mLoadFinish;

    public NewsPullRefreshView(Context context) {
        super(context);
        init();
    }

    public NewsPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        CordovaWebView cordovaWebView = getCordovaWebView();
        // Without a NewsCordovaWebView tag no client is installed, so isLoadFinish stays false.
        if (cordovaWebView != null) {
            getRefreshableView().setWebViewClient(new SystemWebViewClient(cordovaWebView.getEngine()) {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    mLoadFinish = false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    mLoadFinish = true;
                    // mNormal is read when the load finishes, so setNormal takes effect if called
                    // any time before that.
                    if (mNormal) {
                        onRefreshComplete();
                    }
                }
            });
        }
    }

    public void setNormal(boolean normal) {
        mNormal = normal;
    }

    /**
     * @return 页面是否已加载完成
     */
    public boolean isLoadFinish() {
        return mLoadFinish;
    }

    /**
     * 界面关闭：离开页面
     */
    public void destroy() {
        CordovaWebView cordovaWebView = getCordovaWebView();
        // Does nothing when the tag is missing or is not a NewsCordovaWebView.
        if (cordovaWebView != null) {
            cordovaWebView.handleDestroy();
        }
    }

    private CordovaWebView getCordovaWebView() {
        Object tag = getRefreshableView().getTag();
        return tag instanceof NewsCordovaWebView ? ((NewsCordovaWebView) tag).getCordovaWebView() : null;
    }
}
