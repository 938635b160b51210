/*
 * Adapts an android JsPromptResult to IGlobJsPromptResult by forwarding both confirm forms, so
 * engine-neutral chrome callbacks can answer a JavaScript prompt.
 */
package com.nd.smartcan.webview.god.defaultImp;

import android.webkit.JsPromptResult;

import com.nd.smartcan.webview.god.IGlobJsPromptResult;

/**
 *@className DefGlobJsPromptResult
 *@packageName com.nd.smartcan.webview.god.defaultImp
 *@description    {@link JsPromptResult} 的兼容类
 */

public class DefGlobJsPromptResult implements IGlobJsPromptResult {
    JsPromptResult mJsPromptResult;

    public DefGlobJsPromptResult(JsPromptResult jsPromptResult) {
        mJsPromptResult = jsPromptResult;
    }

    @Override
    public void confirm(String result) {
        // Passes the value back as the page's prompt result.
        mJsPromptResult.confirm(result);
    }

    @Override
    public void confirm() {
        mJsPromptResult.confirm();
    }
}
