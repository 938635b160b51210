/*
 * Starts a page by class name and keeps its callback under that name. When the page reports back
 * under the same name, the callback is removed and called. One shared instance holds the map, so
 * each class has at most one pending callback, and a later start of that class replaces it.
 */
package com.nd.sdp.uc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开用户中心的页面并把页面的结果交给打开者：页面结束时以自己的类名调用 onActivityResult
 */
public final class PageManager {

    private static final PageManager INSTANCE = new PageManager();

    private final Map<String, ActivityCallback> mCallbacks = new HashMap<String, ActivityCallback>();

    private PageManager() {
    }

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public void startActivity(Context context, String className, Intent intent, ActivityCallback callback) {
        // A null callback leaves any earlier callback for this class in place.
        if (callback != null) {
            mCallbacks.put(className, callback);
        }
        intent.setClassName(context, className);
        if (!(context instanceof Activity)) {
            // Android needs a new task to start an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 页面的结果；每个回调只收到一次
     */
    public void onActivityResult(String className, int resultCode, Intent data) {
        ActivityCallback callback = mCallbacks.remove(className);
        // A name with no pending callback is ignored.
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
