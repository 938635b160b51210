/*
 * Page action that takes the url from the page's first argument object, opens it through
 * NewsBrowerActivity.openUrl, and answers the page with OK or ERROR depending on whether it
 * opened.
 */
package com.nd.social.component.news.action;

import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaPlugin;
import com.nd.org.apache.cordova.PluginResult;
import com.nd.social.component.news.activity.NewsBrowerActivity;

import org.json.JSONArray;

/**
 * action_skipTo：打开页面给出的链接 [{url}]（网页、电话、邮件、短信或组件页面）
 */
public class PageJumpAction extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // A missing argument object and a missing url key both give an empty string here.
        String url = PostEventAction.param(args).optString("url");
        boolean opened = NewsBrowerActivity.openUrl(cordova.getActivity(), url);
        callbackContext.sendPluginResult(new PluginResult(opened ? PluginResult.Status.OK : PluginResult.Status.ERROR));
        // Returning true tells Cordova the action was handled even when opening failed; the page
        // learns of the failure only through the ERROR result.
        return true;
    }
}
