/*
 * Base for page actions that only forward to native screens. execute builds the event through the
 * subclass's createEvent, posts it on the default EventBus, and then answers the page with OK.
 * param gives subclasses the first argument as an object.
 */
package com.nd.social.component.news.action;

import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaPlugin;
import com.nd.org.apache.cordova.PluginResult;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 页面的动作：发出一个事件给登记在 EventBus 上的新闻界面
 */
abstract class PostEventAction extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        EventBus.getDefault().post(createEvent(args));
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
        return true;
    }

    /**
     * @param args 页面给出的参数
     */
    protected abstract IEvent createEvent(JSONArray args);

    /**
     * @return 页面参数中的对象（第一个参数），没有时为空对象
     */
    static JSONObject param(JSONArray args) {
        JSONObject param = args.optJSONObject(0);
        // optJSONObject returns null when the first argument is absent or is not an object;
        // returning an empty object here means callers' optString lookups give empty strings
        // instead of failing.
        return param == null ? new JSONObject() : param;
    }
}
