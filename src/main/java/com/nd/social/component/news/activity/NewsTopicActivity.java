/*
 * Shows a web page in a pull-to-refresh web view under a toolbar, passes app events into page
 * script, and returns RESULT_OK when the intent's page type is "comment". initComponent builds the
 * layout, binds the Cordova web view carried in the web view's tag and exposes jsConfigTools.
 * loadData records the page type that finishActivity checks later. onEvent runs on the UI thread
 * and acts by event type. A finish event goes to the page's onPageBack and stops there. Other
 * events can refresh read state, feed the refresh view, scroll after a pull-up load, or reload the
 * URL for a new language.
 */
package com.nd.social.component.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.activity.base.AnalysisCordovaBaseActivity;
import com.nd.social.component.news.events.DonePullUpEvent;
import com.nd.social.component.news.events.NewsFinishActivityEvent;
import com.nd.social.component.news.events.NewsLanguageChangeEvent;
import com.nd.social.component.news.events.RefreshInteractionEvent;
import com.nd.social.component.news.views.NewsCordovaWebView;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.component.news.views.NewsRefreshWebView;
import com.nd.social.news.R;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.jscall.JsConfigTools;
import com.nd.social.nnv.library.util.Utils;

import org.json.JSONObject;

/**
 * 话题H5 观点页面
 */
public class NewsTopicActivity extends AnalysisCordovaBaseActivity {

    /**
     * Intent extra key whose string value loadData copies into currentPage; "comment" makes a
     * back-key exit report RESULT_OK.
     */
    public static final String PARAM_TYPE = "type";
    /**
     * Starts empty, so no result is set until an intent supplies "comment".
     */
    private String currentPage = "";
    private MenuItem rightMenu;
    /**
     * Inner web view of mRefreshWebView, assigned in initComponent.
     */
    private WebView mWebView;
    private NewsRefreshWebView mRefreshWebView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the page type so the exit result follows the most recent intent delivered to
        // this instance.
        loadData(intent);
    }

    @Override
    protected void loadData(Intent it) {
        super.loadData(it);
        // A missing key gives null, which finishActivity treats like any type other than
        // "comment".
        currentPage = it.getExtras().getString(PARAM_TYPE);
    }

    @Override
    public void onEvent(final IEvent event) {
        super.onEvent(event);
        // View work is posted to the UI thread; if the event already arrives there, the runnable
        // runs at once.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (event instanceof NewsFinishActivityEvent) {//通知H5页面返回，并传入参数
                        if (appView != null) {
                            // JSONObject.quote turns the event's JSON text into a quoted, escaped
                            // JavaScript string literal, so {"a":1} reaches onPageBack as
                            // "{\"a\":1}" and its quotes cannot break the script.
                            appView.loadUrl("javascript:window.onPageBack(" + JSONObject.quote(((NewsFinishActivityEvent) event).finishActivityParmsJson) + ");");
                        }
                        // Returning here means a finish event is never applied to the refresh view
                        // or checked against the cases below.
                        return;
                    }
                    if (event instanceof RefreshInteractionEvent) {
                        doRefreshReadStatus();
                    }
                    // Every other event is parsed and applied to the refresh view before the
                    // pull-up and language checks.
                    mRefreshWebView.apply(event.parse());


                    if (event instanceof DonePullUpEvent) {
                        // A pull-up load that reports size > 0 scrolls the page 200 pixels further
                        // down from its current offset, for example from 1000 to 1200; a size of 0
                        // leaves the position unchanged.
                        int size = ((DonePullUpEvent) event).size;
                        if (size > 0 && mWebView != null) {
                            mWebView.scrollTo(0, mWebView.getScrollY() + 200);
                        }
                    }

                    if (mWebView != null) {
                        if (event instanceof NewsLanguageChangeEvent) {
                            // Reloads the current URL as rewritten by Utils.addLanguage.
                            mWebView.loadUrl(Utils.addLanguage(mWebView.getUrl()));
                        }
                    }

                } catch (Exception e) {
                    // Any exception raised while handling an event is printed and swallowed, so
                    // one failed event does not stop the UI thread.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新阅读状态
     */
    private void doRefreshReadStatus() {
        try {
            if (appView != null) {
                // Calls the page's own onWebviewWillUpdate function; a failure is printed, not
                // rethrown.
                appView.loadUrl("javascript:onWebviewWillUpdate()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 需要设置返回值，状态。统一处理
     */
    private void finishActivity() {
        // Only a "comment" page sets RESULT_OK; every other type finishes with the default
        // RESULT_CANCELED.
        if ("comment".equals(currentPage)) {
            this.setResult(RESULT_OK);
        }
        finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the web view has history, back and menu keys navigate inside the page. Otherwise
        // the back key finishes on key down and is consumed here; other keys get the default
        // handling.
        if (appView != null && mWebView.canGoBack() && ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU))) {
            return mWebView.onKeyDown(keyCode, event);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                finishActivity();
            }
            return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        // Builds a full-screen RelativeLayout in code, with the toolbar pinned to the top and the
        // refresh view filling the space below it.
        RelativeLayout root = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(params);

        View topBar = LayoutInflater.from(this).inflate(R.layout.common_toolbar, null);
        Toolbar toolbar = (Toolbar) topBar.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is shown unless the base class flag mIsFirstGradePage is set.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        getSupportActionBar().setTitle("");
        RelativeLayout.LayoutParams toolBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        toolBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        mRefreshWebView = (NewsPullRefreshView) LayoutInflater.from(this).inflate(R.layout.news_refresh_webview, null);
        // Mode.BOTH enables both pull directions, and each one calls the page function of the same
        // name.
        mRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                if (appView != null) {
                    mWebView.loadUrl("javascript:onPullDownToRefresh()");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
                if (appView != null) {
                    mWebView.loadUrl("javascript:onPullUpToRefresh()");
                }
            }
        });
        mWebView = mRefreshWebView.getRefreshableView();
        // Network images stay blocked until onPageFinished clears this setting.
        mWebView.getSettings().setBlockNetworkImage(true);
        RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        refreshParams.addRule(RelativeLayout.BELOW, topBar.getId());

        root.addView(topBar, toolBarParams);
        root.addView(mRefreshWebView, refreshParams);

        // When the tag holds a NewsCordovaWebView, its Cordova web view and interface go to the
        // base class init before the content view is set.
        if (mWebView.getTag() != null && mWebView.getTag() instanceof NewsCordovaWebView) {
            NewsCordovaWebView temp = (NewsCordovaWebView) mWebView.getTag();
            init(temp.getCordovaWebView(), temp.getCordovaInterface());
        }

        setContentView(root);

        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        // Exposes the config bridge to page script as the window global jsConfigTools.
        mWebView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes directly rather than through finishActivity, so the up arrow never sets
        // RESULT_OK.
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one always-shown progress-bar item; rightMenu keeps the reference the page
        // callbacks use to show and hide it.
        rightMenu = menu.add(Menu.NONE, 1, 100, "");
        rightMenu.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        rightMenu.setActionView(R.layout.news_common_progressbar);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPageStarted(String pUrl) {
        super.onPageStarted(pUrl);
        // rightMenu is null until onCreateOptionsMenu has run, so a page that starts earlier
        // leaves the menu alone.
        if (rightMenu != null) {
            rightMenu.setVisible(true);
        }
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        // Clears the image block set in initComponent and hides the progress item once loading
        // ends.
        mWebView.getSettings().setBlockNetworkImage(false);
        if (rightMenu != null) {
            rightMenu.setVisible(false);
        }
    }

}
