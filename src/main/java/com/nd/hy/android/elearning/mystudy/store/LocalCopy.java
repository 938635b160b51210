/*
 * Holds results in a map in memory, keyed by the current user id and a key. keep stores each value
 * a network Observable emits. get and bind read the stored value. Nothing is written to disk, so
 * the map is empty when the process starts.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 我的学习的本地副本：网络取得的结果按当前用户与键留下，bind 交出本地已有的（没有时不发出）
 */
final class LocalCopy {

    /**
     * Guarded by the class monitor: get is static synchronized, and keep's put synchronizes on
     * LocalCopy.class, which is the same lock.
     */
    private static final Map<String, Object> sCopies = new HashMap<>();

    private LocalCopy() {
    }

    /**
     * The user prefix keeps accounts apart; for example, user "42" with key "rank" gives
     * "42/rank".
     */
    private static String userKey(String key) {
        return UCManagerUtil.getUserId() + "/" + key;
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> T get(String key) {
        return (T) sCopies.get(userKey(key));
    }

    /**
     * Reads the map when bind is called, not when it is subscribed, so a copy kept in between is
     * not seen.
     */
    static <T> Observable<T> bind(String key) {
        T copy = get(key);
        return copy == null ? Observable.<T>empty() : Observable.just(copy);
    }

    /**
     * 结果交出时留作本地副本
     */
    static <T> Observable<T> keep(Observable<T> observable, final String key) {
        // Computed when keep is called, so the value is stored under the user who was current
        // then, even if the user changes before it arrives.
        final String userKey = userKey(key);
        return observable.doOnNext(new Action1<T>() {
            @Override
            public void call(T value) {
                synchronized (LocalCopy.class) {
                    sCopies.put(userKey, value);
                }
            }
        });
    }
}
