/*
 * Turns a list of user ids into display names through an RxJava Observable whose lookups run on
 * the io scheduler.
 */
package com.nd.android.flower.utils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 用户的显示名（用户中心），在 io 线程取
 */
public final class UserNameUtils {

    private UserNameUtils() {
    }

    /**
     * @return 与 uids 一一对应的名字，用户中心没有的用户为其 id
     */
    public static Observable<List<String>> getUserNames(final List<Long> uids) {
        // fromCallable defers every lookup until subscription, so nothing is fetched when
        // getUserNames returns; an exception thrown by getUserById reaches the subscriber through
        // onError.
        return Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                List<String> names = new ArrayList<String>();
                for (Long uid : uids) {
                    User user = UCManager.getInstance().getUserById(uid, null);
                    // Names keep the order of uids, and a user UCManager does not know falls back
                    // to the id text, so uid 42 becomes "42".
                    names.add(user == null ? String.valueOf(uid) : UserHelper.getUserDisplayName(user));
                }
                return names;
            }
        }).subscribeOn(Schedulers.io());
    }
}
