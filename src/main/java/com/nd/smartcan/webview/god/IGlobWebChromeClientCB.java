package com.nd.smartcan.webview.god;

import android.graphics.Bitmap;

/**
 * 与 {@link android.webkit.WebChromeClient} 对应的回调，是各个引擎的子集。
 */
public interface IGlobWebChromeClientCB {
    void onProgressChanged(IGlobWebView view, int newProgress);

    void onReceivedTitle(IGlobWebView view, String title);

    void onReceivedIcon(IGlobWebView view, Bitmap icon);

    /**
     * 页面调用 prompt()
     * @return true 表示已经通过 result 回答了这次 prompt
     */
    boolean onJsPrompt(IGlobWebView view, String url, String message, String defaultValue, IGlobJsPromptResult result);
}
