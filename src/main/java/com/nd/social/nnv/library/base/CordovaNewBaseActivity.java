/*
 * Base activity for Cordova pages. onCreate registers on EventBus, reads the url and the
 * first-grade flag from the Intent, lets the subclass build its views in initComponent, which must
 * call init with its Cordova view, and then loads the url. init routes the WebView's page start
 * and finish to onPageStarted and onPageFinished, which set the title. onDestroy unregisters from
 * EventBus.
 */
package com.nd.social.nnv.library.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.org.apache.cordova.CordovaWebView;
import com.nd.org.apache.cordova.engine.SystemWebViewClient;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.social.nnv.library.R;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.event.IEventListener;

import de.greenrobot.event.EventBus;

/**
 * 承载 Cordova 页面的界面：Intent 的 url 在子类 initComponent 中交给 init 的 Cordova 视图里打开，
 * 页面经动作发出的事件到达 onEvent
 */
public abstract class CordovaNewBaseActivity extends SocialBaseCompatActivity implements IEventListener<IEvent> {

    protected CordovaWebView appView;
    protected CordovaInterface cordovaInterface;
    protected WebView mWebView;
    protected String mUrl;
    /** 一级页面（Tab 页）不显示返回 */
    protected boolean mIsFirstGradePage;
    /** 是否上报停留时长 */
    protected boolean isNeedAnalysis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus finds the onEvent method on registration; subclasses override it to handle page
        // events.
        EventBus.getDefault().register(this);
        loadData(getIntent());
        initComponent();
        // During onCreate the loadPage call inside loadData finds no view yet, so this call is the
        // one that opens the url.
        loadPage();
    }

    /**
     * 读取 Intent 的参数；视图已建好时打开其 url
     */
    protected void loadData(Intent it) {
        mUrl = it.getStringExtra("url");
        // True only when the extra holds exactly the text is_first_grade_page; a missing extra or
        // any other value gives false.
        mIsFirstGradePage = "is_first_grade_page".equals(it.getStringExtra("is_first_grade_page"));
        // When called again after the views exist, the new url opens at once; a missing or empty
        // url leaves the current page.
        loadPage();
    }

    private void loadPage() {
        if (appView != null && !TextUtils.isEmpty(mUrl)) {
            appView.loadUrl(mUrl);
        }
    }

    /**
     * 建立界面，其中以 init 交出 Cordova 视图
     */
    protected void initComponent() {
    }

    protected void init(CordovaWebView webView, CordovaInterface cordova) {
        appView = webView;
        cordovaInterface = cordova;
        SystemWebViewEngine engine = webView.getEngine();
        mWebView = (WebView) engine.getView();
        // This replaces any client set earlier on this WebView, so a subclass that wants its own
        // client must set it after init.
        mWebView.setWebViewClient(new SystemWebViewClient(engine) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                CordovaNewBaseActivity.this.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CordovaNewBaseActivity.this.onPageFinished(url);
            }
        });
    }

    public void onPageStarted(String url) {
        // Shows a loading string from resources until onPageFinished replaces it with the page
        // title.
        setTitle(getString(R.string.cordova_opengning));
    }

    public void onPageFinished(String url) {
        setTitle(mWebView.getTitle());
    }

    protected void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void onEvent(IEvent event) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
