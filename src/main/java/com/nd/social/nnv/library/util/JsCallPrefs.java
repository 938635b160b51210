/*
 * SharedPreferences store named news_js_call, used by JsSaveSp; one instance is created on first
 * use and then reused.
 */
package com.nd.social.nnv.library.util;

import android.content.Context;

/**
 * 页面经 JsSaveSp 存下的值
 */
public class JsCallPrefs extends PropertySp {

    private static JsCallPrefs sInstance;

    private JsCallPrefs(Context context) {
        super(context, "news_js_call");
    }

    public static synchronized JsCallPrefs getInstance(Context context) {
        if (sInstance == null) {
            // The first caller's context is used, but PropertySp keeps only its application
            // context.
            sInstance = new JsCallPrefs(context);
        }
        return sInstance;
    }
}
