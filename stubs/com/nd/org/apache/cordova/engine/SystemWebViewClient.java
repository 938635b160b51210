/*
 * Stand-in for the maker's own copy of Apache Cordova (com.nd.org.apache.cordova), which no registry
 * serves: the engine's client, Android's own WebViewClient; pages load in the same web view.
 */
package com.nd.org.apache.cordova.engine;

import android.webkit.WebViewClient;

public class SystemWebViewClient extends WebViewClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
