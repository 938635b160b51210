package com.nd.smartcan.webview.god;

/**
 *@className IGlobJsPromptResult
 *@packageName com.nd.smartcan.webview.god
 *@description    {@link android.webkit.JsPromptResult} 的兼容接口：回答页面的 prompt
 */
public interface IGlobJsPromptResult {
    /**
     * 以 result 作为 prompt 的返回值
     */
    void confirm(String result);

    void confirm();
}
