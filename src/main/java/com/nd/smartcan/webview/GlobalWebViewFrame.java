/*
 * A WebView shell that works with any engine. The constructor creates the engine view through the
 * component factory, applies fixed settings and routes client and chrome callbacks to the
 * container. For the JS bridge, onJsPrompt takes only prompts whose default value is
 * JS_BRIDGE_PROMPT and passes them to invokeJs. invokeJs parses the call, applies access control
 * and dispatches it to AppFactory synchronously or asynchronously. Asynchronous results come back
 * through JsCallBack, which evaluates script on the UI thread. An optional DebugManager reloads
 * the page on refresh signals and is stopped in onDestroy.
 */
package com.nd.smartcan.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.god.IGlobComponentFactory;
import com.nd.smartcan.webview.god.IGlobJsPromptResult;
import com.nd.smartcan.webview.god.IGlobWebChromeClientCB;
import com.nd.smartcan.webview.god.IGlobWebResourceResponse;
import com.nd.smartcan.webview.god.IGlobWebSettings;
import com.nd.smartcan.webview.god.IGlobWebView;
import com.nd.smartcan.webview.god.IGlobWebViewClientCB;
import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IJsAccessControl;
import com.nd.smartcan.webview.webinterface.IWebConfigManager;
import com.nd.smartcan.webview.webinterface.IWebView;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与引擎无关的 WebView 外壳：由组件工厂创建引擎的 WebView，把页面事件交给容器，
 * 并把页面的 JS 调用交给 AppFactory 中注册的 JS 模块。
 * <p>
 * 页面的 JS 调用：prompt(JSON.stringify({entity, method, params, callbackId}), "nd_js_bridge")。
 * 没有 callbackId 时同步调用，prompt 的返回值就是结果；有 callbackId 时异步调用，prompt 立即返回 ""，
 * 结果经 window.ndJsBridge.callback(callbackId, "success" | "fail" | "notify", 结果字符串) 送回页面。
 */
public class GlobalWebViewFrame implements IWebView {
    static final String TAG = GlobalWebViewFrame.class.getSimpleName();

    /**
     * This marker is matched against the prompt's default value to tell bridge calls apart from
     * the page's own prompts.
     */
    public static final String JS_BRIDGE_PROMPT = "nd_js_bridge";

    private final IWebViewContainer mContainer;
    private final Activity mActivity;
    private final IJsAccessControl mAccessControl;
    private final IGlobWebView mWebView;
    /**
     * Set only when a debug address is configured; otherwise it stays null.
     */
    private DebugManager mDebugManager;

    public GlobalWebViewFrame(IWebViewContainer container, AbsActivity activity, IJsAccessControl accessControl,
                              IWebConfigManager configManager, IGlobComponentFactory componentFactory) {
        mContainer = container;
        mActivity = activity.getActivity();
        mAccessControl = accessControl;
        // The engine view is created with the hosting activity as its context.
        mWebView = componentFactory.createWebView(mActivity);

        IGlobWebSettings settings = mWebView.getSettings();
        // JavaScript must be enabled for pages to reach the prompt bridge at all.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Both callback objects are inner classes, so they read this frame's container, activity
        // and web view.
        mWebView.setWebViewClient(new ClientCB());
        mWebView.setWebChromeClient(new ChromeCB());

        // 配置了调试服务时，收到刷新信号就重新加载页面
        if (configManager != null && !TextUtils.isEmpty(configManager.getDebugAddress())) {
            mDebugManager = new DebugManager();
            mDebugManager.startDebug(configManager.getDebugAddress(), new DebugManager.DebugListener() {
                @Override
                public void onRefresh() {
                    // The listener's thread is not assumed, so the reload is posted to the UI
                    // thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.reload();
                        }
                    });
                }
            });
        }
    }

    @Override
    public View getView() {
        return mWebView.getWebView();
    }

    @Override
    public void loadUrl(String url) {
        Logger.d(TAG, "loadUrl " + url);
        mWebView.loadUrl(url);
    }

    @Override
    public String getUrl() {
        return mWebView.getUrl();
    }

    @Override
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        // The null check matters because the debug manager exists only when debugging was
        // configured.
        if (mDebugManager != null) {
            mDebugManager.stopDebug();
        }
        mWebView.destroy();
    }

    /**
     * 处理页面的一次 JS 调用
     * @return prompt 的返回值
     */
    String invokeJs(String message) {
        String entity;
        String method;
        JSONObject params;
        String callbackId;
        // Parse errors are returned as the prompt value instead of being thrown into the engine
        // callback.
        try {
            JSONObject call = new JSONObject(message);
            // A missing entity or method throws JSONException here. For example, {"method":"x"}
            // yields the "incorrect js call" error.
            entity = call.getString("entity");
            method = call.getString("method");
            params = call.optJSONObject("params");
            // An absent callbackId becomes null. Together with an empty string, that selects the
            // synchronous path.
            callbackId = call.optString("callbackId", null);
        } catch (JSONException e) {
            return ProtocolUtils.getErrorMessage(false, "incorrect js call: " + e.getMessage());
        }
        // Modules never see null params: an absent or non-object value becomes an empty object.
        if (params == null) {
            params = new JSONObject();
        }
        // Permission is checked against the web view's current URL and the entity name only; the
        // method is not checked.
        if (mAccessControl != null && !mAccessControl.isAccessAllowed(mWebView.getUrl(), entity)) {
            return ProtocolUtils.getErrorMessage(false, "no access to " + entity);
        }

        SmcContext context = new SmcContext(mActivity);
        if (TextUtils.isEmpty(callbackId)) {
            Object result = AppFactory.instance().invokeJsSync(context, entity, method, params);
            // A null sync result becomes an empty string. Anything else is converted with
            // String.valueOf.
            return result == null ? "" : String.valueOf(result);
        }
        AppFactory.instance().invokeJsAsync(context, entity, method, params, new JsCallBack(callbackId));
        // The page receives "" at once. The real result arrives later through JsCallBack.
        return "";
    }

    /**
     * 把异步调用的结果送回页面
     */
    private class JsCallBack implements IJsCallBack {
        /**
         * The id the page sent, echoed back so the page can match the result to its call.
         */
        private final String mCallbackId;

        JsCallBack(String callbackId) {
            mCallbackId = callbackId;
        }

        @Override
        public void success(Object result) {
            callback("success", result);
        }

        @Override
        public void fail(Object error) {
            callback("fail", error);
        }

        @Override
        public void notify(Object message) {
            callback("notify", message);
        }

        private void callback(String type, Object data) {
            // Each argument goes through JSONObject.quote, so it becomes a JS string literal with
            // quotes escaped. The window.ndJsBridge guard avoids a script error if the bridge
            // object is missing. For example, id "c1" and success(5) give window.ndJsBridge &&
            // window.ndJsBridge.callback("c1","success","5").
            final String script = "window.ndJsBridge && window.ndJsBridge.callback(" + JSONObject.quote(mCallbackId)
                    + "," + JSONObject.quote(type) + "," + JSONObject.quote(data == null ? "" : String.valueOf(data)) + ")";
            // Modules may report from any thread, so evaluation is posted to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.evaluateJavascript(script, null);
                }
            });
        }
    }

    private class ClientCB implements IGlobWebViewClientCB {
        @Override
        public boolean shouldOverrideUrlLoading(IGlobWebView view, String url) {
            // The container decides whether a navigation is handled, and it receives this frame,
            // not the engine view.
            return mContainer.shouldOverrideUrlLoading(GlobalWebViewFrame.this, url);
        }

        @Override
        public void onPageStarted(IGlobWebView view, String url, Bitmap favicon) {
            mContainer.onPageStarted(url);
        }

        @Override
        public void onPageFinished(IGlobWebView view, String url) {
            mContainer.onPageFinished(url);
        }

        @Override
        public IGlobWebResourceResponse shouldInterceptRequest(IGlobWebView view, String url) {
            // Null means no replacement resource is supplied, so the engine fetches the request
            // itself.
            return null;
        }

        @Override
        public void doUpdateVisitedHistory(IGlobWebView view, String url, boolean isReload) {
        }

        @Override
        public void onReceivedError(IGlobWebView view, int errorCode, String description, String failingUrl) {
            // Load errors are only logged; the container is not told.
            Logger.w(TAG, "onReceivedError " + errorCode + " " + description + " " + failingUrl);
        }

        @Override
        public void onReceivedSslError(IGlobWebView view) {
        }
    }

    private class ChromeCB implements IGlobWebChromeClientCB {
        @Override
        public void onProgressChanged(IGlobWebView view, int newProgress) {
            mContainer.onProgressChanged(newProgress);
        }

        @Override
        public void onReceivedTitle(IGlobWebView view, String title) {
            mContainer.onReceivedTitle(title);
        }

        @Override
        public void onReceivedIcon(IGlobWebView view, Bitmap icon) {
        }

        @Override
        public boolean onJsPrompt(IGlobWebView view, String url, String message, String defaultValue, IGlobJsPromptResult result) {
            // 页面自己的 prompt 交给引擎默认处理
            if (!JS_BRIDGE_PROMPT.equals(defaultValue)) {
                // Returning false leaves the page's own prompts to the engine's default handling.
                return false;
            }
            // The prompt is answered with the sync result, an error message, or "" for async
            // calls.
            result.confirm(invokeJs(message));
            return true;
        }
    }
}
