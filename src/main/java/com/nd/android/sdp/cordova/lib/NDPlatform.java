package com.nd.android.sdp.cordova.lib;

import android.webkit.JavascriptInterface;

/**
 * The page's "ndplatform" object: hands it the parameters its page was opened with.
 */
public class NDPlatform {

    private final String mParams;

    public NDPlatform(String params) {
        mParams = params;
    }

    @JavascriptInterface
    public String getParams() {
        return mParams;
    }
}
