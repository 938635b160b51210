/*
 * Forwards display-name lookups to the contact cache library's ContactCacheManager. It offers name
 * pairs from the type's cache, plain names from the manager, and a variant that reduces a pair to
 * its name or to an empty string.
 */
package com.nd.module_im.contactCache;

import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;

import rx.Observable;
import rx.functions.Func1;

/**
 * IM界面取联系人显示名的入口，交给联系人缓存
 */
public final class ContactCacheManagerProxy {
    private static final ContactCacheManagerProxy INSTANCE = new ContactCacheManagerProxy();

    private ContactCacheManagerProxy() {
    }

    public static ContactCacheManagerProxy getInstance() {
        return INSTANCE;
    }

    public Observable<NameValue> getDisplayNameValue(ContactCacheType type, String id) {
        // Looks up the cache for the type on each call, then asks that cache for the id's name
        // pair.
        return ContactCacheManager.getInstance().getCache(type).getDisplayName(id);
    }

    /**
     * @return 显示名，取不到时为id
     */
    public Observable<CharSequence> getDisplayName(ContactCacheType type, String id) {
        return ContactCacheManager.getInstance().getDisplayName(type, id);
    }

    /**
     * @return 显示名，取不到时为空
     */
    public Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType type, String id) {
        return getDisplayNameValue(type, id).map(new Func1<NameValue, CharSequence>() {
            @Override
            public CharSequence call(NameValue nameValue) {
                // The name is kept only when first is true and second is non-empty. For example,
                // (true, "Tom") gives "Tom", while (false, "u1") or (true, null) gives an empty
                // string.
                return nameValue.first && !TextUtils.isEmpty(nameValue.second) ? nameValue.second : "";
            }
        });
    }
}
