package com.nd.smartcan.webview.webinterface;

import android.webkit.WebView;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

/**
 * @ Description:
 *   <br/>WebView 注册到 JavaScript  Extension 对象时需要实现的接口
 */
public interface IAppFactoryInjectInterface {
    /**
     *         <br/>AppFactoryInject 类注入成功时的回调，主要用途是配合 AppFactoryJS.Ready() 方法实现 JavaScript 在 Native 的准备就绪
     */
    void onInjectSuccess();

    /**
     *         <br/>获得 WebView 对象实例
     * @return WebView              <br/>WebView 对象实例
     */
    WebView getWebViewInstance();

    /**
     *         <br/>处理 JavaScript 页面跳转接口
     * @param iNativeContext        <br/>JavaScript Extension 调用上下文
     * @param jsonObject            <br/>跳转页面信息
     * @return String               <br/>跳转页面操作结果
     */
    String goPage(INativeContext iNativeContext, JSONObject jsonObject);

    /**
     *         <br/>处理 JavaScript 页面回带式跳转接口
     * @param iNativeContext        <br/>JavaScript Extension 调用上下文
     * @param jsonObject            <br/>跳转页面信息
     */
    void goPageForResult(INativeContext iNativeContext, JSONObject jsonObject);
}
