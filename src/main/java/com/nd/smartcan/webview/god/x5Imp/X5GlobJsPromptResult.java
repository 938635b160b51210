/*
 * Wraps the engine's JsPromptResult so an IGlobWebChromeClientCB can answer a JavaScript prompt
 * without touching engine types, either with a text value or with a plain confirm.
 */
package com.nd.smartcan.webview.god.x5Imp;

import com.nd.smartcan.webview.god.IGlobJsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;

/**
 * X5JsPromptResult
 */
public class X5GlobJsPromptResult implements IGlobJsPromptResult {

    JsPromptResult mJsPromptResult;
    public X5GlobJsPromptResult(final JsPromptResult result) {
        mJsPromptResult = result;
    }

    @Override
    public void confirm(String result) {
        mJsPromptResult.confirm(result);
    }

    @Override
    public void confirm() {
        mJsPromptResult.confirm();
    }
}
