/*
 * Static RxJava helpers for switching threads and ending subscriptions.
 */
package com.nd.sdp.im.common.utils.rx;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava的常用操作
 */
public final class RxJavaUtils {
    private RxJavaUtils() {
    }

    /**
     * 在io线程执行，在主线程接收结果
     */
    public static <T> Observable.Transformer<T, T> applyDefaultSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Work runs on the io scheduler, and items, errors and completion arrive on the
                // Android main thread. Apply it with compose().
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static boolean isSubscribed(Subscription subscription) {
        // Gives false for null, so doUnsubscribe does nothing for a null or already ended
        // subscription.
        return subscription != null && !subscription.isUnsubscribed();
    }

    public static void doUnsubscribe(Subscription subscription) {
        if (isSubscribed(subscription)) {
            subscription.unsubscribe();
        }
    }
}
