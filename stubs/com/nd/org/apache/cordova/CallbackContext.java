/*
 * Stand-in for the maker's own copy of Apache Cordova (com.nd.org.apache.cordova), which no registry
 * serves; it is the org.apache.cordova stand-in under the fork's package. It keeps the plugin
 * contract: PluginManager hands a JS exec to the plugin, the plugin answers through its
 * CallbackContext, and the result goes to the CordovaWebView.
 */
package com.nd.org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackContext {
    private final String mCallbackId;
    private final CordovaWebView mWebView;
    private boolean mFinished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        mCallbackId = callbackId;
        mWebView = webView;
    }

    public String getCallbackId() {
        return mCallbackId;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void sendPluginResult(PluginResult result) {
        synchronized (this) {
            if (mFinished) {
                return;
            }
            mFinished = true;
        }
        mWebView.sendPluginResult(result, mCallbackId);
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONArray message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
