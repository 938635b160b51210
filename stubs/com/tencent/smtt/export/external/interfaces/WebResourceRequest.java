/*
 * Stand-in for the Tencent X5 (TBS) browser core, which no registry serves: it hands every call on
 * to Android's own WebView.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

/** A request the page makes: the URL of Android's WebResourceRequest. */
public class WebResourceRequest {
    private final android.webkit.WebResourceRequest mRequest;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        mRequest = request;
    }

    public Uri getUrl() {
        return mRequest.getUrl();
    }
}
