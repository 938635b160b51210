/*
 * Retry callback that holds its owner only through a weak reference.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import com.nd.sdp.android.ele.state.view.RetryListener;

import java.lang.ref.WeakReference;

/**
 * 重试的处理（由页面覆写 onRetry），只弱引用其所属的页面
 */
public class ElCertificateRetryListener<T> implements RetryListener {

    private final WeakReference<T> mTarget;

    public ElCertificateRetryListener(T target) {
        mTarget = new WeakReference<>(target);
    }

    /**
     * Does nothing here; subclasses supply the retry action.
     */
    @Override
    public void onRetry() {
    }

    /**
     * Returns null once the owner has been garbage-collected, so check before use.
     */
    public T getTarget() {
        return mTarget.get();
    }
}
