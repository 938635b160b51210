/*
 * Holds an android WebResourceResponse behind the engine-neutral interface. getWebResourceResponse
 * returns it as Object, which the default WebViewClient bridge casts back to WebResourceResponse
 * before handing it to the platform.
 */
package com.nd.smartcan.webview.god.defaultImp;

import android.webkit.WebResourceResponse;

import com.nd.smartcan.webview.god.IGlobWebResourceResponse;

/**
 *@className DefGlobWebResourceResponse
 *@packageName com.nd.smartcan.webview.god.defaultImp
 *@description    {@link android.webkit.WebResourceResponse} 的兼容类
 */

public class DefGlobWebResourceResponse implements IGlobWebResourceResponse {

    WebResourceResponse mWebResourceResponse;

    public DefGlobWebResourceResponse(WebResourceResponse resourceResponse) {
        mWebResourceResponse = resourceResponse;
    }

    @Override
    public Object getWebResourceResponse() {
        return mWebResourceResponse;
    }

}
