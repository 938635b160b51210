/*
 * Stand-in for the maker's own copy of Apache Cordova (com.nd.org.apache.cordova), which no registry
 * serves; it is the org.apache.cordova stand-in under the fork's package. It keeps the plugin
 * contract: PluginManager hands a JS exec to the plugin, the plugin answers through its
 * CallbackContext, and the result goes to the CordovaWebView.
 */
package com.nd.org.apache.cordova;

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
