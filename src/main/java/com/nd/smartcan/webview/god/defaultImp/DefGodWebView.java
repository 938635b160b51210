/*
 * Implements the engine-neutral web view on top of the platform WebView. Most methods forward to
 * mView. The listener setters wrap IGlob callbacks in anonymous WebViewClient, WebChromeClient and
 * DownloadListener adapters, re-wrapping the raw WebView in a fresh DefGodWebView for each event.
 * The Context constructor builds a WebView subclass whose touch dispatch consults
 * mDispatchEventCB, while the WebView constructor only wraps an existing view. After destroy the
 * view reference is null, and only getUrl and loadUrl check for that. Some calls are skipped on
 * SDK levels that lack them.
 */
package com.nd.smartcan.webview.god.defaultImp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.god.IDispatchTouchEventCB;
import com.nd.smartcan.webview.god.IGlobDownloadListenerCB;
import com.nd.smartcan.webview.god.IGlobWebChromeClientCB;
import com.nd.smartcan.webview.god.IGlobWebResourceResponse;
import com.nd.smartcan.webview.god.IGlobWebSettings;
import com.nd.smartcan.webview.god.IGlobWebView;
import com.nd.smartcan.webview.god.IGlobWebViewClientCB;

public class DefGodWebView implements IGlobWebView {
    static final String TAG = DefGodWebView.class.getSimpleName();
    /**
     * The wrapped platform view; set by a constructor and cleared by destroy.
     */
    WebView mView;
    /**
     * Read on each touch dispatch of a view created by the Context constructor; null leaves the
     * platform result unchanged.
     */
    IDispatchTouchEventCB mDispatchEventCB;

    /**
     * Used by the callback adapters to hand the platform's WebView to neutral callbacks. Such
     * wrappers are new objects without the touch hook, so they are never the same instance that
     * registered the callback.
     */
    public DefGodWebView(WebView view) {
        mView = view;
    }

    public DefGodWebView(Context context) {
        Logger.w(TAG, "目前使用的是原生的WebView，DefGodWebView created");
        mView = new WebView(context) {

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                boolean ret;
                // The platform dispatch runs first, so child views still receive the event. The
                // callback then sees that result and may replace it, for example returning true
                // for an event the page did not consume.
                ret = super.dispatchTouchEvent(ev);

                if (mDispatchEventCB != null) {
                    ret = mDispatchEventCB.dispatchTouchEvent(ev, ret);
                }

                return ret;
            }

        };
    }

    @Override
    public void setDispatchTouchEventCB(IDispatchTouchEventCB dispatchTouchEventCB) {
        // Only has an effect on views built by the Context constructor; a wrapper around an
        // existing WebView never reads this field.
        mDispatchEventCB = dispatchTouchEventCB;
    }

    @Override
    public void setWebContentsDebuggingEnabled(boolean flag) {
        if (Build.VERSION.SDK_INT >= 19) {
            // A static platform switch covering every WebView in the process; skipped below API
            // 19.
            WebView.setWebContentsDebuggingEnabled(flag);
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
        mView.destroy();
        // From here on mView is null. Only getUrl and loadUrl guard against that, so callers must
        // not use the other methods after destroy.
        mView = null;
    }

    @Override
    public void goBack() {
        mView.goBack();
    }

    @Override
    public String getUrl() {
        String url;
        if (mView != null) {
            url = mView.getUrl();
        } else {
            Logger.w(TAG, "webview 已经被销毁，不能执行getUrl");
            url = null;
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
    public void setVisibility(int visibility) {
        mView.setVisibility(visibility);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        Logger.d(TAG, "addJavascriptInterface");
        mView.addJavascriptInterface(object, name);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        mView.removeJavascriptInterface(name);
    }

    @Override
    public void loadUrl(String url) {
        if (mView != null) {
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
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Below API 19 the script is not run and resultCallback is never invoked, so callers
            // waiting on it receive no answer.
            mView.evaluateJavascript(script, resultCallback);
        }
    }

    @Override
    public View getWebView() {
        // Returned as a View so it can be added to a layout; null after destroy.
        return mView;
    }

    @Override
    public void setInitialScale(int scaleInPercent) {
        mView.setInitialScale(scaleInPercent);
    }

    @Override
    public void setWebChromeClient(final IGlobWebChromeClientCB cb) {
        Logger.d(TAG, "setWebChromeClient");
        // Each overridden chrome event except onJsPrompt calls super first to keep default
        // behaviour. onProgressChanged, onReceivedTitle and onReceivedIcon then notify cb with a
        // fresh wrapper.
        mView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                cb.onProgressChanged(new DefGodWebView
                        (view), newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                cb.onReceivedTitle(new DefGodWebView(view), title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                cb.onReceivedIcon(new DefGodWebView(view), icon);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts are not forwarded to cb; only the platform default handling runs.
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The prompt is fully delegated: cb's return value tells the platform whether cb
                // handled it. A callback that returns true answers through the wrapped result's
                // confirm.
                return cb.onJsPrompt(new DefGodWebView(view), url, message, defaultValue, new DefGlobJsPromptResult(result));
            }
        });
    }

    @Override
    public void setWebViewClient(final IGlobWebViewClientCB cb) {
        Logger.d(TAG, "setWebViewClient");
        // Every event wraps the raw view in a new DefGodWebView before calling cb, so cb cannot
        // rely on identity with the wrapper that registered it.
        mView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(TAG, "shouldOverrideUrlLoading url=" + url);
                DefGodWebView godWebView = new DefGodWebView(view);
                // True stops the platform from loading url; false falls back to the platform
                // default.
                boolean isHandled = cb.shouldOverrideUrlLoading(godWebView, url);
                if (isHandled) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.w(TAG, "================ === onPageStarted url=" + url);
                super.onPageStarted(view, url, favicon);
                DefGodWebView godWebView = new DefGodWebView(view);
                cb.onPageStarted(godWebView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.w(TAG, "================ === onPageFinished url=" + url);
                super.onPageFinished(view, url);
                DefGodWebView godWebView = new DefGodWebView(view);
                cb.onPageFinished(godWebView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.i(TAG, "shouldInterceptRequest url=" + url);
                DefGodWebView godWebView = new DefGodWebView(view);
                IGlobWebResourceResponse response = cb.shouldInterceptRequest(godWebView, url);
                if (response != null) {
                    // The cast requires a response that wraps a WebResourceResponse, such as one
                    // built by DefGlobComponentFactory; any other payload throws
                    // ClassCastException here.
                    return (WebResourceResponse) response.getWebResourceResponse();
                }

                // A null from cb lets the platform load the resource itself.
                return super.shouldInterceptRequest(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Logger.i(TAG, "shouldInterceptRequest request=" + request);
                DefGodWebView godWebView = new DefGodWebView(view);
                // This API 21 overload reduces the request to its URL string, so cb gets the same
                // signature as the older overload, without the method and headers.
                IGlobWebResourceResponse response = cb.shouldInterceptRequest(godWebView, request.getUrl().toString());
                if (response != null) {
                    return (WebResourceResponse) response.getWebResourceResponse();
                }

                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                DefGodWebView godWebView = new DefGodWebView(view);
                cb.onReceivedError(godWebView, errorCode, description, failingUrl);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                DefGodWebView godWebView = new DefGodWebView(view);
                cb.doUpdateVisitedHistory(godWebView, url, isReload);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (error != null) {
                    // The error is only logged; its details are not passed to cb.
                    Logger.e(TAG, "Ssl Error: " + error.toString());
                }
                DefGodWebView godWebView = new DefGodWebView(view);
                // The load is cancelled before cb runs, so cb is notified but cannot choose to
                // proceed.
                handler.cancel();
                cb.onReceivedSslError(godWebView);
            }
        });
    }

    @Override
    public void setDownloadListener(final IGlobDownloadListenerCB cb) {
        mView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // All five download arguments are passed through unchanged.
                cb.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }

        });
    }

    @Override
    public IGlobWebSettings getSettings() {
        WebSettings webSettings = mView.getSettings();
        // Each call builds a new wrapper around the WebSettings returned by mView.
        DefGlobWebSettings defGlobWebSettings = new DefGlobWebSettings(webSettings);
        return defGlobWebSettings;
    }
}
