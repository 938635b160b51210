/*
 * Stand-in for Apache Cordova's Android framework (org.apache.cordova): Maven Central serves it only
 * from 10.x, built on androidx, which this support-library app can not host. It keeps the plugin
 * contract: PluginManager hands a JS exec to the plugin, the plugin answers through its
 * CallbackContext, and the result goes to the CordovaWebView.
 */
package org.apache.cordova;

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
