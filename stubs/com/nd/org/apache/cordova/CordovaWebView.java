/*
 * Stand-in for the maker's own copy of Apache Cordova (com.nd.org.apache.cordova), which no registry
 * serves; it is the org.apache.cordova stand-in under the fork's package. It keeps the plugin
 * contract: PluginManager hands a JS exec to the plugin, the plugin answers through its
 * CallbackContext, and the result goes to the CordovaWebView.
 */
package com.nd.org.apache.cordova;

import com.nd.org.apache.cordova.engine.SystemWebViewEngine;

public interface CordovaWebView {
    /** Delivers a plugin's result to the page's callback callbackId. */
    void sendPluginResult(PluginResult result, String callbackId);

    SystemWebViewEngine getEngine();

    PluginManager getPluginManager();

    void loadUrl(String url);

    String getUrl();

    void clearHistory();

    /** The hosting activity is going away: the page is left. */
    void handleDestroy();
}
