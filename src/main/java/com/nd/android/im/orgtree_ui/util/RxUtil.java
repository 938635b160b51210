/*
 * Runs an Action0 either on the Android main thread or on a fresh background thread through RxJava
 * 1. It discards the subscription, so callers get no result and can't cancel the work. Any
 * exception from the action only gets its stack trace printed.
 */
package com.nd.android.im.orgtree_ui.util;

import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RxUtil {

    public RxUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void runONMainThread(final Action0 actionOperate){
        // On the main thread already, the action runs at once and synchronously. From any other
        // thread it is scheduled on the main looper, and this method returns without waiting.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            actionOperate.call();
        } else {
            Observable.create(new Observable.OnSubscribe<Void>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    actionOperate.call();
                    // onCompleted is signalled after the action returns; it has no value to emit,
                    // so onNext never fires.
                    subscriber.onCompleted();
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // An exception thrown by the action arrives here and is only printed, so the
                    // calling code never learns of it.
                    e.printStackTrace();
                }

                @Override
                public void onNext(Void aVoid) {

                }
            });
        }
    }


    public static void runActionOnNewThread(final Action0 actionOperate){
        // Schedulers.newThread starts a new thread for each call, and the method returns as soon
        // as the work is scheduled.
        Observable.create(new Observable.OnSubscribe<Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        actionOperate.call();
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in the background action is only printed, so the calling code
                        // never sees it.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }
}
