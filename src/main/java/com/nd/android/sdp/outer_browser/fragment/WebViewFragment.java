/*
 * Fragment that creates a WebView through the current WebView factory, loads the URL from its
 * arguments, and acts as the web view's container. It relays page start and finish, progress,
 * title and link-loading decisions to the host activity through WebViewCallback. The web view's
 * resume, pause and destroy follow the fragment lifecycle, and handleBackPress lets the host step
 * back through page history.
 */
package com.nd.android.sdp.outer_browser.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.smartcan.webview.WebViewManager;
import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IWebView;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;

/**
 * 承载 WebView 的 Fragment：WebView 由当前的 WebView 工厂创建，页面的标题、进度与跳转交给所在的 Activity
 */
public class WebViewFragment extends Fragment implements IWebViewContainer {
    private static final String ARG_URL = "url";

    private IWebView mWebView;
    private WebViewCallback mCallback;

    /**
     * Keeping the URL in the arguments lets it survive fragment recreation.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement WebViewCallback, or attaching throws ClassCastException.
        mCallback = (WebViewCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment itself is the container, and the AbsActivity adapter looks up the host
        // activity at call time instead of holding it.
        mWebView = WebViewManager.getWebViewFactory().createWebView(this, new AbsActivity() {
            @Override
            public Activity getActivity() {
                return WebViewFragment.this.getActivity();
            }
        });
        // The URL is loaded again every time the view is created, such as when the fragment
        // returns from the back stack.
        mWebView.loadUrl(getArguments().getString(ARG_URL));
        return mWebView.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        // The web view pauses before the fragment's own pause, mirroring onResume where it resumes
        // after.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mWebView.onDestroy();
        super.onDestroyView();
    }

    /**
     * @return 页面有历史可以后退时后退并返回 true
     */
    public boolean handleBackPress() {
        // mWebView is null until onCreateView, so an early back press returns false and leaves the
        // press to the host.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(String url) {
        // The progress bar shows when a page starts and hides when it finishes.
        mCallback.setProgressBarHidden(false);
    }

    @Override
    public void onPageFinished(String url) {
        mCallback.setProgressBarHidden(true);
    }

    @Override
    public void onProgressChanged(int progress) {
        // Progress is passed through unchanged.
        mCallback.setPageProgress(progress);
    }

    @Override
    public void onReceivedTitle(String title) {
        mCallback.setPageTitle(title);
    }

    @Override
    public boolean shouldOverrideUrlLoading(IWebView view, String url) {
        // 原生引擎的视图就是 WebView；X5 引擎的视图是包着 WebView 的外壳，此时传 null
        View v = view.getView();
        return mCallback.shouldOverrideUrlLoading(v instanceof WebView ? (WebView) v : null, url);
    }

    /**
     * 所在 Activity 实现：显示页面的标题与进度，决定链接在哪里打开
     */
    public interface WebViewCallback {
        void setPageTitle(String pTitle);

        void setHeaderHidden(boolean hide);

        void setPageProgress(int pProgress);

        void setProgressBarHidden(boolean hide);

        /**
         * @return true 表示链接已由 Activity 打开，WebView 不再加载
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }
}
