package com.nd.android.sdp.cordova.lib;

import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaPlugin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Cordova plugin that runs the action a page names through the plugin class a component has
 * registered for it in the CommonActionDictionary.
 */
public class ServiceFactory extends CordovaPlugin {

    /** The service name pages call. */
    public static final String SERVICE = "ServiceFactory";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Class<? extends CordovaPlugin> actionClass = CommonActionDictionary.getInstance().get(action);
        if (actionClass == null) {
            return false;
        }
        CordovaPlugin plugin;
        try {
            plugin = actionClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("can not create action " + action, e);
        }
        plugin.initialize(cordova, webView);
        return plugin.execute(action, args, callbackContext);
    }

    /**
     * Action name -> the plugin class that runs it, one table for the whole app.
     */
    public static class CommonActionDictionary {

        private static final CommonActionDictionary sInstance = new CommonActionDictionary();

        private final Map<String, Class<? extends CordovaPlugin>> mActions = new HashMap<String, Class<? extends CordovaPlugin>>();

        public static CommonActionDictionary getInstance() {
            return sInstance;
        }

        public synchronized void put(String action, Class<? extends CordovaPlugin> actionClass) {
            mActions.put(action, actionClass);
        }

        public synchronized Class<? extends CordovaPlugin> get(String action) {
            return mActions.get(action);
        }
    }
}
