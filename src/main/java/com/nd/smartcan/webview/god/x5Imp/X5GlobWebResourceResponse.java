/*
 * Holds an engine WebResourceResponse behind IGlobWebResourceResponse; getWebResourceResponse
 * hands it out as Object, and the X5 web view casts it back when it intercepts a request.
 */
package com.nd.smartcan.webview.god.x5Imp;

import com.nd.smartcan.webview.god.IGlobWebResourceResponse;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * 拦截请求替换本地资源
 */

public class X5GlobWebResourceResponse implements IGlobWebResourceResponse {
    WebResourceResponse mWebResourceResponse;
    public X5GlobWebResourceResponse(WebResourceResponse response) {
        mWebResourceResponse = response;
    }

    @Override
    public Object getWebResourceResponse() {
        return mWebResourceResponse;
    }
}
