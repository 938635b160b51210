package com.nd.smartcan.webview.webinterface;

/**
 * @ Description: <br/>JavaScriptExtension 创建对象接口。
 */
public interface IJsNewInstance extends com.nd.smartcan.frame.js.IJsNewInstance {}
