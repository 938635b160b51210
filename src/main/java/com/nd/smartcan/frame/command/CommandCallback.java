/*
 * Receives the single result or failure of a RequestCommand run.
 */
package com.nd.smartcan.frame.command;

/**
 * RequestCommand 的结果回调，在主线程上调用
 */
public interface CommandCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}
