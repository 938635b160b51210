/*
 * Stand-in for the maker's own copy of Apache Cordova (com.nd.org.apache.cordova), which no registry
 * serves; it is the org.apache.cordova stand-in under the fork's package. It keeps the plugin
 * contract: PluginManager hands a JS exec to the plugin, the plugin answers through its
 * CallbackContext, and the result goes to the CordovaWebView.
 */
package com.nd.org.apache.cordova;

import com.nd.org.apache.cordova.engine.SystemWebViewEngine;

/** The Cordova view over an engine: the page's exec calls reach the plugins, their results the page. */
public class CordovaWebViewImpl implements CordovaWebView {
    private final SystemWebViewEngine mEngine;
    private PluginManager mPluginManager;

    public CordovaWebViewImpl(SystemWebViewEngine engine) {
        mEngine = engine;
    }

    public void init(CordovaInterface cordova) {
        mPluginManager = new PluginManager(this, cordova);
        mEngine.init(this);
    }

    @Override
    public void sendPluginResult(PluginResult result, String callbackId) {
        mEngine.loadUrl("javascript:cordova.callbackFromNative(" + org.json.JSONObject.quote(callbackId) + ","
                + (result.getStatus() == PluginResult.Status.OK) + "," + result.getStatus().ordinal() + ",["
                + result.getMessage() + "],false);");
    }

    @Override
    public SystemWebViewEngine getEngine() {
        return mEngine;
    }

    @Override
    public PluginManager getPluginManager() {
        return mPluginManager;
    }

    @Override
    public void loadUrl(String url) {
        mEngine.loadUrl(url);
    }

    @Override
    public String getUrl() {
        return mEngine.getUrl();
    }

    @Override
    public void clearHistory() {
        mEngine.clearHistory();
    }

    @Override
    public void handleDestroy() {
        mEngine.loadUrl("about:blank");
    }
}
