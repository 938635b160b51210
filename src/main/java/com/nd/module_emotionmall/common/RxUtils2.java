/*
 * Helpers for holding RxJava subscriptions, and for running work on the io scheduler with results
 * delivered on the Android main thread.
 */
package com.nd.module_emotionmall.common;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 订阅的管理与线程切换
 */
public final class RxUtils2 {

    private RxUtils2() {
    }

    /**
     * @return 可用的 subscriptions，为 null 或已取消时为新的
     */
    public static CompositeSubscription ensureSubscriptions(CompositeSubscription subscriptions) {
        // A CompositeSubscription that has been unsubscribed immediately unsubscribes anything
        // added later. The returned instance must therefore be kept and used in place of the old
        // one.
        return subscriptions == null || subscriptions.isUnsubscribed() ? new CompositeSubscription() : subscriptions;
    }

    public static void unsubscribe(CompositeSubscription subscriptions) {
        // Null is tolerated, so this can be called before any subscription was made.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * 在io线程执行，在主线程回调
     */
    public static <T> Observable.Transformer<T, T> ioToMain() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
