/*
 * Stand-in for Apache Cordova's Android framework (org.apache.cordova): Maven Central serves it only
 * from 10.x, built on androidx, which this support-library app can not host. It keeps the plugin
 * contract: PluginManager hands a JS exec to the plugin, the plugin answers through its
 * CallbackContext, and the result goes to the CordovaWebView.
 */
package org.apache.cordova;

public interface CordovaWebView {
    /** Delivers a plugin's result to the page's callback callbackId. */
    void sendPluginResult(PluginResult result, String callbackId);
}
