/*
 * Posts an action to the Android main thread through a one-item RxJava stream.
 */
package com.nd.android.im.remind.sdk.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class RxTools {
    private RxTools() {
    }

    /**
     * 在主线程执行action
     */
    public static void runOnUiThread(Action1<Object> action) {
        // The action is called with the single emitted null as its argument.
        Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(action);
    }
}
