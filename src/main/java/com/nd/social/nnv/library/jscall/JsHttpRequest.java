/*
 * JavaScript bridge object that lets a page send an HTTP request through ClientResource. request
 * runs the call on a new thread, then posts a script to the WebView's thread. That script calls
 * the page function named by callback with the status and the body.
 */
package com.nd.social.nnv.library.jscall;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONObject;

/**
 * 页面的 "JsHttpRequest" 对象：页面的 HTTP 请求经云服务的设置发出，
 * 结果以 callback(status, body) 交回页面
 */
public class JsHttpRequest {

    private final WebView mWebView;

    public JsHttpRequest(WebView webView) {
        mWebView = webView;
    }

    /**
     * @param method   GET、POST、PUT、PATCH 或 DELETE
     * @param body     请求体（JSON 文本），没有时为 null
     * @param callback 页面接收结果的函数名
     */
    @JavascriptInterface
    public void request(final String method, final String url, final String body, final String callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success is always reported as 200; a ResourceException supplies its own status
                // and message instead.
                int status = 200;
                String result;
                try {
                    result = send(method, url, body);
                } catch (ResourceException e) {
                    status = e.getStatus();
                    result = e.getMessage();
                }
                // quote turns the result into a JavaScript string literal; for example, callback
                // onDone with status 404 and text Not found gives javascript:onDone(404,"Not
                // found").
                final String script = "javascript:" + callback + "(" + status + "," + JSONObject.quote(result) + ")";
                // WebView methods must run on the WebView's own thread, so loadUrl is posted there
                // instead of being called from this worker.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(script);
                    }
                });
            }
        }).start();
    }

    private static String send(String method, String url, String body) throws ResourceException {
        ClientResource resource = new ClientResource(url);
        if (body != null) {
            resource.addField(body);
        }
        if ("POST".equalsIgnoreCase(method)) {
            return resource.post();
        } else if ("PUT".equalsIgnoreCase(method)) {
            return resource.put();
        } else if ("PATCH".equalsIgnoreCase(method)) {
            return resource.patch();
        } else if ("DELETE".equalsIgnoreCase(method)) {
            return resource.delete();
        }
        // Any other method name, including null or GET, sends a GET; all comparisons ignore case.
        return resource.get();
    }
}
