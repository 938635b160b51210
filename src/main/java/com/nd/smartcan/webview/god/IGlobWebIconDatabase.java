package com.nd.smartcan.webview.god;

/**
 *@className IGlobWebIconDatabase
 *@packageName com.nd.smartcan.webview.god
 *@description    {@link android.webkit.WebIconDatabase} 的兼容接口
 */
public interface IGlobWebIconDatabase {
    /**
     * 打开（必要时创建）path 下的图标数据库
     */
    void open(String path);
}
