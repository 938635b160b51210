/*
 * Wraps a web view in a pull-to-refresh container that accepts pulls from both ends, with a label
 * set for each direction. The first pull from the top in each refresh cycle calls the page's
 * startPullDownToRefresh script, and apply ends the cycle by completing the refresh and rearming
 * that flag. The page talks back through a script-visible callback that sets the last-updated
 * label or toggles the pager's swipe handling, while pull readiness is judged from scroll position
 * and scaled content height.
 */
package com.nd.social.component.news.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshWebView2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.social.component.news.events.IEventApplyer;
import com.nd.social.news.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class NewsRefreshWebView extends PullToRefreshWebView2 implements IEventApplyer {

    /**
     * Name under which WebViewCallback is exposed to page scripts, as window.webView.
     */
    protected static final String WINDOW_OBJ = "webView";
    private NewsPagerView pagerView;

    /*** 只有在开始的时候会设置最后更新时间*/
    private AtomicBoolean refreshTimeFlag = new AtomicBoolean(false);

    public NewsRefreshWebView(Context context) {
        super(context);
        init(context);
    }

    public NewsRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOnPullEventListener(new OnPullEventListener<WebView>(){

            @Override
            public void onPullEvent(PullToRefreshBase<WebView> refreshView,
                    State state, Mode direction) {
                    // compareAndSet lets only the first pull-from-start event after construction
                    // or the last apply call trigger the script.
                    if (direction == Mode.PULL_FROM_START && refreshTimeFlag.compareAndSet(false, true)) {
                        getRefreshableView().loadUrl("javascript:startPullDownToRefresh();");
                    } 
            }
            
        });
        setMode(Mode.BOTH);
        // 初始化下拉的文字
        getLoadingLayoutProxy(true, false).setPullLabel(
                context.getResources().getText(R.string.news_pull_laebel));
        getLoadingLayoutProxy(true, false).setReleaseLabel(
                context.getResources().getText(R.string.news_pull_release_laebel));
        // 初始化刷新的文字
        getLoadingLayoutProxy(true, true).setRefreshingLabel(
                context.getResources().getText(R.string.news_pull_loadding_label));

        // 初始向上拉的文字
        getLoadingLayoutProxy(false, true).setPullLabel(
                context.getResources().getText(R.string.news_pull_from_bottom_laebel));
        getLoadingLayoutProxy(false, true).setReleaseLabel(
                context.getResources().getText(R.string.news_pull_release_laebel));
    }

    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        NewsCordovaWebView webView = createNewsCordovaWebView(context, attrs);
        // Without an Activity behind the context a plain WebView is used, which has no script
        // callback attached.
        if (null == webView) {
            return new WebView(context);
        }
        return webView.getWebView();
    }

    protected NewsCordovaWebView createNewsCordovaWebView(Context context, AttributeSet attrs) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (null == activity) {
            return null;
        } else {

            NewsCordovaWebView webView = new NewsCordovaWebView(activity, attrs);
            webView.getWebView().setId(R.id.webview);
            webView.getWebView().addJavascriptInterface(new WebViewCallback(), WINDOW_OBJ);

            return webView;
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        WebView webView = getRefreshableView();
        int scrollY = webView.getScrollY();
        // Pulling from the top is allowed only while the page is scrolled to its very top.
        boolean result = scrollY <= 0;

        return result;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // 保证滚动到最底的时候，根据scale 精确定位到底部
        boolean result = false;

        WebView webView = getRefreshableView();
        // API 19 and up allows a 10px tolerance: content 1000 at scale 2 is 2000, and with height
        // 800 and scrollY 1195 the gap is 5, so it reports ready; older versions subtract one
        // content unit first and need the gap at or below zero.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            result = ((webView.getContentHeight() * webView.getScale()) - (webView.getHeight() + webView
                    .getScrollY())) <= 10.0f;
        } else {
            // 处理低版本兼容性
            result = ((webView.getContentHeight() - 1) * webView.getScale()) - (webView.getHeight() + webView.getScrollY()) <= 0.0f;
        }

        return result;
    }

    /**
     * 提供给javascript调用的接口
     */
    public class WebViewCallback {

        @JavascriptInterface
        public void setRefreshTime(final String refreshTime) {
            // Script interface calls arrive off the UI thread, so the label update is posted to
            // the view's thread.
            post(new Runnable() {

                @Override
                public void run() {
                    getLoadingLayoutProxy(true, false).setLastUpdatedLabel(refreshTime);
                }
            });
        }

        @JavascriptInterface
        public void isChildSliding(boolean isSliding){
            if(pagerView != null){
                pagerView.setCanSliding(isSliding);
            }
        }
    }

    @Override
    public void apply(Object params) {
        // A null params leaves the refresh running and the flag set.
        if(params != null) {
            onRefreshComplete();
            refreshTimeFlag.set(false);
        }
    }

    public void setPagerView(NewsPagerView pagerView) {
        this.pagerView = pagerView;
    }

}
