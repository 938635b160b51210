/*
 * Stand-in for Apache Cordova's Android framework (org.apache.cordova): Maven Central serves it only
 * from 10.x, built on androidx, which this support-library app can not host. It keeps the plugin
 * contract: PluginManager hands a JS exec to the plugin, the plugin answers through its
 * CallbackContext, and the result goes to the CordovaWebView.
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginResult {
    public enum Status { NO_RESULT, OK, ERROR, INVALID_ACTION, JSON_EXCEPTION }

    private final Status mStatus;
    private final String mMessage;

    public PluginResult(Status status) {
        this(status, "");
    }

    public PluginResult(Status status, String message) {
        mStatus = status;
        mMessage = JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        mStatus = status;
        mMessage = message.toString();
    }

    public PluginResult(Status status, JSONArray message) {
        mStatus = status;
        mMessage = message.toString();
    }

    public Status getStatus() {
        return mStatus;
    }

    /** The result as JSON text. */
    public String getMessage() {
        return mMessage;
    }
}
