/*
 * JavaScript bridge object that stores page values as strings in JsCallPrefs and reads them back,
 * giving an empty string for unknown keys.
 */
package com.nd.social.nnv.library.jscall;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.nd.social.nnv.library.util.JsCallPrefs;

/**
 * 页面的 "JsSaveSp" 对象：页面的值存入 JsCallPrefs，组件再从那里读取
 */
public class JsSaveSp {

    private final Context mContext;

    public JsSaveSp(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void saveValue(String key, String value) {
        // Stored with apply, so the value can be read at once but is written to disk later.
        JsCallPrefs.getInstance(mContext).putString(key, value);
    }

    @JavascriptInterface
    public String getValue(String key) {
        return JsCallPrefs.getInstance(mContext).getString(key, "");
    }
}
