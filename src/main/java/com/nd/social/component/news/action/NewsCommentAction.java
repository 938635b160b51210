/*
 * A Cordova plugin that opens NewsCommentActivity with the url from the first argument and the
 * type "comment". It reports OK to the page straight away. It ignores the action name and always
 * returns true, so every action routed here opens the comment page.
 */
package com.nd.social.component.news.action;

import android.content.Intent;

import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaPlugin;
import com.nd.org.apache.cordova.PluginResult;
import com.nd.social.component.news.activity.NewsCommentActivity;

import org.json.JSONArray;

/**
 * action_comment：打开评论页 [{url}]
 */
public class NewsCommentAction extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // A missing url becomes an empty string, and the activity still starts.
        String url = PostEventAction.param(args).optString("url");
        Intent intent = new Intent(cordova.getActivity(), NewsCommentActivity.class);
        intent.putExtra("url", url);
        intent.putExtra(NewsCommentActivity.PARAM_TYPE, "comment");
        cordova.getActivity().startActivity(intent);
        // OK is sent as soon as the activity is started, before the user does anything on the
        // comment page.
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
        return true;
    }
}
