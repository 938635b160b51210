/*
 * Receives the outcome of a transfer check: onContinue when the transfer may go ahead, onCancel
 * when it must not.
 */
package com.nd.sdp.im.transmit.interceptor;

/**
 * 传输拦截的结果：继续或取消
 */
public interface IInterceptorCallback {
    void onContinue();

    void onCancel();
}
