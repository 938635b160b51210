/*
 * Callback run when the retry button on the load-fail view is pressed.
 */
package com.nd.sdp.android.ele.state.view;

/**
 * 加载失败页上“重试”的处理
 */
public interface RetryListener {
    void onRetry();
}
