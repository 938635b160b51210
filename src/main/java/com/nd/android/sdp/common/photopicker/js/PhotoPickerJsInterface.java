/*
 * Lets script code open the picker. photoSelector keeps the calling context in a static field,
 * then starts PhotoHandlerActivity with the mode and size options as Intent extras. The result
 * later goes back through the context read with getContext, and each new call replaces the stored
 * context.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.app.Activity;
import android.content.Intent;

import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * js 的选图模块：打开 PhotoHandlerActivity 选图，结果经本次调用的上下文返回给 js
 */
public class PhotoPickerJsInterface {
    public static final String MODULE_NAME = "photopicker";

    /** 正在进行的选图调用，PhotoHandlerActivity 向它返回结果 */
    private static INativeContext sContext;

    public static INativeContext getContext() {
        return sContext;
    }

    /**
     * 选图。参数：multi 最多张数（默认 1），previewZoom {x, y} 要返回的预览图大小，zoom {x, y}
     */
    @JsMethod(sync = false)
    public void photoSelector(INativeContext context, JSONObject param) {
        start(context, "select", param);
    }

    private void start(INativeContext context, String mode, JSONObject param) {
        sContext = context;
        Intent intent = new Intent(context.getContext(), PhotoHandlerActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("multi", param.optInt("multi", 1));
        // Each size object becomes a HashMap extra so it can travel in the Intent; a missing
        // object gives an empty map, never null.
        intent.putExtra("previewZoom", toMap(param.optJSONObject("previewZoom")));
        intent.putExtra("zoom", toMap(param.optJSONObject("zoom")));
        // Android only lets a non-Activity context start an activity when FLAG_ACTIVITY_NEW_TASK
        // is set.
        if (!(context.getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.getContext().startActivity(intent);
    }

    /**
     * Copies every key with its value read as int; a value that is not a number becomes 0, so
     * {"x":"a"} maps x to 0.
     */
    private static HashMap<String, Integer> toMap(JSONObject json) {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optInt(key));
            }
        }
        return map;
    }
}
