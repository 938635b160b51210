package com.nd.smartcan.webview.webinterface;

/**
 * @ Description: <br/>页面调用 JavaScript Extension 的权限控制
 */
public interface IJsAccessControl {
    /**
     * @param url    <br/>发起调用的页面地址
     * @param entity <br/>被调用的 JS 模块名
     * @return boolean <br/>是否允许该页面调用该模块
     */
    boolean isAccessAllowed(String url, String entity);
}
