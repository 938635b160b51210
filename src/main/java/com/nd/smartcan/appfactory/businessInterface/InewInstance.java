/*
 * Runs a named method of a JS SDK module for a page context. The result is either returned
 * directly or reported later through an IJsCallBack.
 */
package com.nd.smartcan.appfactory.businessInterface;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;

import org.json.JSONObject;

/**
 * JS SDK 的对象创建与方法调用入口
 */
public interface InewInstance {
    Object invokeJsSDKSync(SmcContext context, String mouduleName, String methodName, JSONObject param);

    void invokeJsSDKAsync(SmcContext context, String moudule, String methodName, JSONObject param, IJsCallBack callBack);
}
