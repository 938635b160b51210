/*
 * Stand-in for the maker's own copy of Apache Cordova (com.nd.org.apache.cordova), which no registry
 * serves; it is the org.apache.cordova stand-in under the fork's package. It keeps the plugin
 * contract: PluginManager hands a JS exec to the plugin, the plugin answers through its
 * CallbackContext, and the result goes to the CordovaWebView.
 */
package com.nd.org.apache.cordova;

public interface CordovaWebView {
    /** Delivers a plugin's result to the page's callback callbackId. */
    void sendPluginResult(PluginResult result, String callbackId);
}
