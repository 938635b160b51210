/*
 * Runs an Action0 on Android's main thread by emitting it through an Observable that is observed
 * there.
 */
package com.nd.module_im.common.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * RxJava的常用操作
 */
public class RxUtils {
    /**
     * 在主线程执行action
     */
    public static void startActionOnMainThread(final Action0 action) {
        // Returns at once. The action runs later from the main thread's queue, even when the
        // caller is already on the main thread.
        Observable.just(action).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Action0>() {
            @Override
            public void call(Action0 action0) {
                action0.call();
            }
        });
    }
}
