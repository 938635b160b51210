/*
 * Stand-in for the Tencent X5 (TBS) browser core, which no registry serves: it hands every call on
 * to Android's own WebView.
 */
package com.tencent.smtt.export.external.interfaces;

/** Answer to a page's prompt: hands on to Android's JsPromptResult. */
public class JsPromptResult extends JsResult {
    private final android.webkit.JsPromptResult mResult;

    public JsPromptResult(android.webkit.JsPromptResult result) {
        super(result);
        mResult = result;
    }

    public void confirm(String result) {
        mResult.confirm(result);
    }
}
