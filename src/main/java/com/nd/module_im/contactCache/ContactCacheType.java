/*
 * Mirrors the contact cache library's types one to one. IM screens pass this enum, and
 * getCacheType gives the library's matching value.
 */
package com.nd.module_im.contactCache;

/**
 * IM界面使用的联系人缓存种类，各对应联系人缓存的一种
 */
public enum ContactCacheType {
    USER(com.nd.im.contactscache.ContactCacheType.USER),
    GROUP(com.nd.im.contactscache.ContactCacheType.GROUP),
    PSP(com.nd.im.contactscache.ContactCacheType.PSP),
    AGENT(com.nd.im.contactscache.ContactCacheType.AGENT),
    ANONYMOUS(com.nd.im.contactscache.ContactCacheType.ANONYMOUS);

    /**
     * Fixed for each constant: USER maps to the library's USER, and likewise for all five.
     */
    private final com.nd.im.contactscache.ContactCacheType mCacheType;

    ContactCacheType(com.nd.im.contactscache.ContactCacheType cacheType) {
        mCacheType = cacheType;
    }

    public com.nd.im.contactscache.ContactCacheType getCacheType() {
        return mCacheType;
    }
}
