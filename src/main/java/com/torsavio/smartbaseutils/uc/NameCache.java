/*
 * Maps the contact cache's display-name lookup for a user to a stream of plain Strings, taking the
 * NameValue's second field.
 */
package com.torsavio.smartbaseutils.uc;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;

import rx.Observable;
import rx.functions.Func1;

/**
 * 用户名字（联系人缓存的用户名，没有时为uid）
 */
public enum NameCache {
    instance;

    /**
     * Emission and thread timing follow the contact cache's Observable, since nothing is scheduled
     * here.
     */
    public Observable<String> getUserNameObservable(final String uid) {
        return ContactCacheManager.getInstance().getCache(ContactCacheType.USER).getDisplayName(uid)
                .map(new Func1<NameValue, String>() {
                    @Override
                    public String call(NameValue nameValue) {
                        return nameValue.second.toString();
                    }
                });
    }
}
