/*
 * Receives the outcome of an asynchronous JS call as success, failure or notify messages.
 */
package com.nd.smartcan.appfactory.businessInterface;

/**
 * 异步 JS 调用的回调
 */
public interface IJsCallBack {
    void success(Object result);

    void fail(Object error);

    void notify(Object message);
}
