package com.nd.smartcan.webview.webinterface;

import android.app.Activity;

/**
 * @ Description: <br/>承载 WebView 的页面（Activity 或 Fragment 所在的 Activity）
 */
public abstract class AbsActivity {
    /**
     * @return 承载 WebView 的 Activity，WebView 由它创建，JS 调用也以它为上下文
     */
    public abstract Activity getActivity();
}
