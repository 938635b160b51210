/*
 * Adapts the X5 engine's WebView to IGlobWebView. Most methods forward straight to mView. The
 * set…Client methods install engine callbacks that wrap each reported view in a fresh
 * X5GlobWebView and forward it to the IGlob callback interfaces. The Context constructor builds a
 * WebView subclass whose touch dispatch consults mDispatchEventCB, while the WebView constructor
 * only wraps an existing view for use in those callbacks. destroy() nulls mView, so it must be the
 * last call except for getUrl and loadUrl, which log instead.
 */
package com.nd.smartcan.webview.god.x5Imp;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.god.IDispatchTouchEventCB;
import com.nd.smartcan.webview.god.IGlobDownloadListenerCB;
import com.nd.smartcan.webview.god.IGlobWebChromeClientCB;
import com.nd.smartcan.webview.god.IGlobWebResourceResponse;
import com.nd.smartcan.webview.god.IGlobWebSettings;
import com.nd.smartcan.webview.god.IGlobWebView;
import com.nd.smartcan.webview.god.IGlobWebViewClientCB;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 *
 * GlobWebView
 */
public class X5GlobWebView implements IGlobWebView {
    final static String TAG = X5GlobWebView.class.getSimpleName();

    /**
     * Null after destroy(). Only getUrl and loadUrl check for that; every other method
     * dereferences it directly.
     */
    WebView mView;
    /**
     * Read by the touch override on every event; null leaves the engine's own result untouched.
     */
    IDispatchTouchEventCB mDispatchEventCB;
    /**
     * Used by the client callbacks to wrap the view the engine reports. Such wrappers skip the
     * interface removal and the touch override. A new one is built for each callback, so callbacks
     * cannot compare wrappers by identity.
     */
    public X5GlobWebView(WebView v) {
        mView = v;
    }

    public X5GlobWebView(Context context) {
        Logger.w(TAG, "目前使用的是TBS的WebView，X5GlobWebView created");
        mView = new WebView(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // super runs first so the view always handles the event, and the callback then
                // receives that result and may replace it. For example, if super returns false and
                // the callback returns true, true is reported.
                boolean ret = super.dispatchTouchEvent(event);
                if (mDispatchEventCB != null) {
                    ret = mDispatchEventCB.dispatchTouchEvent(event, ret);
                }

                return ret;
            }
        };

        // Done only in the Context constructor and only on API levels 16 and below.
        if (android.os.Build.VERSION.SDK_INT < 17){
            // 移除系统隐藏的 JS 接口
            mView.removeJavascriptInterface("accessibility");
            mView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    @Override
    public void onPause() {
        mView.onPause();
    }

    @Override
    public void onResume() {
        mView.onResume();
    }

    @Override
    public void stopLoading() {
        mView.stopLoading();
    }

    @Override
    public void destroy() {
        // Calling destroy twice, or calling any method other than getUrl and loadUrl afterwards,
        // throws NullPointerException because mView is then null.
        mView.destroy();
        mView = null;
    }

    @Override
    public void goBack() {
        mView.goBack();
    }

    @Override
    public String getUrl() {
        String url = null;
        if(mView != null) {
            url = mView.getUrl();
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行getUrl");
        }
        return url;
    }

    @Override
    public boolean canGoBack() {
        return mView.canGoBack();
    }

    @Override
    public boolean requestFocus() {
        return mView.requestFocus();
    }

    @Override
    public void setVisibility(int view) {
        mView.setVisibility(view);
    }

    @Override
    public void addJavascriptInterface(Object interfaceObj, String name) {
        mView.addJavascriptInterface(interfaceObj, name);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        mView.removeJavascriptInterface(name);
    }

    @Override
    public void loadUrl(String url) {
        if(mView != null) {
            mView.loadUrl(url);
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行loadUrl :" + url);
        }
    }

    @Override
    public void reload() {
        mView.reload();
    }

    @Override
    public void evaluateJavascript(final String javascript, final ValueCallback<String> resultCallback) {
        mView.evaluateJavascript(javascript, resultCallback);
    }

    @Override
    public View getWebView() {
        // Returns the engine view for placing in a layout; returns null once destroy() has run.
        return mView;
    }

    @Override
    public void setInitialScale(int scaleInPercent) {
        mView.setInitialScale(scaleInPercent);
    }

    @Override
    public void setWebChromeClient(final IGlobWebChromeClientCB cbChrome) {
        // Progress, title and icon reach super before cbChrome. onJsAlert goes to super only and
        // is not forwarded. onJsPrompt skips super entirely, so cbChrome's return value alone
        // decides whether the prompt is handled.
        mView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                cbChrome.onProgressChanged(new X5GlobWebView(webView), progress);
            }

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                cbChrome.onReceivedTitle(new X5GlobWebView(webView), title);
            }

            @Override
            public void onReceivedIcon(com.tencent.smtt.sdk.WebView webView, Bitmap bitmap) {
                super.onReceivedIcon(webView, bitmap);
                cbChrome.onReceivedIcon(new X5GlobWebView(webView), bitmap);
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, com.tencent.smtt.export.external.interfaces.JsResult jsResult) {
                return super.onJsAlert(webView, url, message, jsResult);
            }

            @Override
            public boolean onJsPrompt(com.tencent.smtt.sdk.WebView webView, String url, String message, String defaultValue,
                                      com.tencent.smtt.export.external.interfaces.JsPromptResult jsPromptResult) {
                // cbChrome answers the prompt through the confirm methods of the
                // X5GlobJsPromptResult wrapper.
                return cbChrome.onJsPrompt(new X5GlobWebView(webView), url, message, defaultValue, new X5GlobJsPromptResult(jsPromptResult));
            }
        });
    }

    @Override
    public void setWebViewClient(final IGlobWebViewClientCB cbClient) {
        mView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                X5GlobWebView godWebView = new X5GlobWebView(webView);
                boolean r = cbClient.shouldOverrideUrlLoading(godWebView, url);
                // A true from cbClient ends the decision; otherwise the engine's default result is
                // used.
                return (r) ? true : super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
                Logger.w(TAG, "================ === onPageStarted url=" + url);
                // Page start and finish are logged at warn level and reach super before cbClient.
                super.onPageStarted(webView, url, bitmap);

                X5GlobWebView godWebView = new X5GlobWebView(webView);
                cbClient.onPageStarted(godWebView, url, bitmap);
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                Logger.w(TAG, "================ === onPageFinished url=" + url);
                super.onPageFinished(webView, url);

                X5GlobWebView godWebView = new X5GlobWebView(webView);
                cbClient.onPageFinished(godWebView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, String url) {
                Logger.i(TAG, "shouldInterceptRequest url=" + url);

                WebResourceResponse response = null;
                X5GlobWebView godWebView = new X5GlobWebView(webView);
                IGlobWebResourceResponse resp = cbClient.shouldInterceptRequest(godWebView, url);
                // A non-null response must wrap an engine WebResourceResponse, as those from
                // X5GlobComponentFactory do, or the cast throws ClassCastException. A null
                // response falls back to super.
                if ( resp != null) {
                    response = (WebResourceResponse)resp.getWebResourceResponse();
                } else {
                    response = super.shouldInterceptRequest(webView, url);
                }

                return response;
            }

            @Override
            @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(final com.tencent.smtt.sdk.WebView view,
                                                              final WebResourceRequest request) {
                Logger.i(TAG, "shouldInterceptRequest request=" + request);


                X5GlobWebView godWebView = new X5GlobWebView(view);
                // Only the URL string reaches cbClient, so the request's method and headers cannot
                // affect the choice. The cast and the null fallback work as in the string
                // overload.
                IGlobWebResourceResponse resp = cbClient.shouldInterceptRequest(godWebView, request.getUrl().toString());
                return (resp != null) ? (WebResourceResponse)resp.getWebResourceResponse() : super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
                // Errors and history updates go to super first, then to cbClient with a fresh
                // wrapper.
                super.onReceivedError(webView, errorCode, description, failingUrl);
                X5GlobWebView godWebView = new X5GlobWebView(webView);
                cbClient.onReceivedError(godWebView, errorCode, description, failingUrl);
            }

            @Override
            public void doUpdateVisitedHistory(com.tencent.smtt.sdk.WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);
                X5GlobWebView godWebView = new X5GlobWebView(webView);
                cbClient.doUpdateVisitedHistory(godWebView, url, isReload);
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, final com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler,
                                           com.tencent.smtt.export.external.interfaces.SslError sslError) {
                Logger.w(TAG, "onReceivedSslError ====");
                // The load is cancelled before super runs, and cbClient is then told of the error.
                sslErrorHandler.cancel();
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                cbClient.onReceivedSslError(new X5GlobWebView(webView));
            }

            // Overload taking the platform SslError type. It has no @Override, logs the error text
            // when present, cancels the load and tells cbClient, but never calls super.
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, final com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler,
                                           android.net.http.SslError sslError) {
                if (sslError != null) {
                    Logger.e(TAG, "Ssl Error: " + sslError.toString());
                }

                X5GlobWebView godWebView = new X5GlobWebView(webView);
                sslErrorHandler.cancel();
                cbClient.onReceivedSslError(godWebView);
            }
        });
    }

    @Override
    public void setDownloadListener(final IGlobDownloadListenerCB downloadListener) {
        mView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // All five download arguments are passed through unchanged; no view wrapper is
                // involved.
                downloadListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    @Override
    public IGlobWebSettings getSettings() {
        // A new X5GlobWebSettings is built on every call around whatever mView.getSettings()
        // returns.
        WebSettings settings = mView.getSettings();
        return new X5GlobWebSettings(settings);
    }

    @Override
    public void setDispatchTouchEventCB(IDispatchTouchEventCB dispatchTouchEventCB) {
        // Can be changed at any time and applies from the next touch. It only has an effect on
        // views built by the Context constructor, since a plain wrapped WebView has no override
        // that reads it.
        mDispatchEventCB = dispatchTouchEventCB;
    }

    @Override
    public void setWebContentsDebuggingEnabled(boolean enabled) {
        // A static call that does not use mView, so it acts beyond this instance and still runs
        // after destroy().
        WebView.setWebContentsDebuggingEnabled(enabled);
    }
}
