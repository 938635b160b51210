/*
 * Subscriber base where subclasses supply only onNext; completion does nothing and errors print
 * their stack trace.
 */
package com.nd.android.im.remind.sdk.basicService;

import rx.Subscriber;

/**
 * 只需处理结果的订阅者：完成与出错默认不做事
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
