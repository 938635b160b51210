/*
 * Takes the IM screens' own ContactCacheType, converts it to the contact cache library's type, and
 * delegates to ContactCacheManagerProxy. getDisplayNameValue also converts the library's NameValue
 * into this package's NameValue.
 */
package com.nd.module_im.contactCache;

import rx.Observable;
import rx.functions.Func1;

/**
 * 以IM界面的缓存种类取联系人显示名，交给ContactCacheManagerProxy
 */
public final class ContactCacheManager {
    /**
     * Created eagerly and holds no state.
     */
    private static final ContactCacheManager INSTANCE = new ContactCacheManager();

    private ContactCacheManager() {
    }

    public static ContactCacheManager getInstance() {
        return INSTANCE;
    }

    public Observable<NameValue> getDisplayNameValue(ContactCacheType type, String id) {
        return ContactCacheManagerProxy.getInstance().getDisplayNameValue(type.getCacheType(), id)
                .map(new Func1<com.nd.im.contactscache.NameValue, NameValue>() {
                    @Override
                    public NameValue call(com.nd.im.contactscache.NameValue nameValue) {
                        // Copies first and second into this package's NameValue, so subscribers
                        // only see this package's type.
                        return new NameValue(nameValue.first, nameValue.second);
                    }
                });
    }

    /**
     * @return 显示名，取不到时为id
     */
    public Observable<CharSequence> getDisplayName(ContactCacheType type, String id) {
        // Passes straight through to the proxy, with no mapping here.
        return ContactCacheManagerProxy.getInstance().getDisplayName(type.getCacheType(), id);
    }

    /**
     * @return 显示名，取不到时为空
     */
    public Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType type, String id) {
        return ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(type.getCacheType(), id);
    }
}
