/*
 * Stand-in for the maker's own copy of Apache Cordova (com.nd.org.apache.cordova), which no registry
 * serves; it is the org.apache.cordova stand-in under the fork's package. It keeps the plugin
 * contract: PluginManager hands a JS exec to the plugin, the plugin answers through its
 * CallbackContext, and the result goes to the CordovaWebView.
 */
package com.nd.org.apache.cordova;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/** Creates each service's plugin on first use and hands it the page's exec calls. */
public class PluginManager {
    private final CordovaWebView mWebView;
    private final CordovaInterface mCordova;
    private final Map<String, String> mServices = new HashMap<String, String>();
    private final Map<String, CordovaPlugin> mPlugins = new HashMap<String, CordovaPlugin>();

    public PluginManager(CordovaWebView webView, CordovaInterface cordova) {
        mWebView = webView;
        mCordova = cordova;
    }

    public void addService(String service, String className) {
        mServices.put(service, className);
    }

    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = mPlugins.get(service);
        if (plugin == null && mServices.containsKey(service)) {
            try {
                plugin = (CordovaPlugin) Class.forName(mServices.get(service)).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("can not create plugin " + service, e);
            }
            plugin.initialize(mCordova, mWebView);
            mPlugins.put(service, plugin);
        }
        return plugin;
    }

    public void exec(String service, String action, String callbackId, String rawArgs) {
        CordovaPlugin plugin = getPlugin(service);
        CallbackContext callbackContext = new CallbackContext(callbackId, mWebView);
        if (plugin == null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "no service " + service));
            return;
        }
        try {
            if (!plugin.execute(action, new JSONArray(rawArgs), callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        }
    }
}
