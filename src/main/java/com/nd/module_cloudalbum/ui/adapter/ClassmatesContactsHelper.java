/*
 * Gets a user's display name by blocking on the contact cache's observable and taking the second
 * part of its first result; first() throws if the observable ends without an item.
 */
package com.nd.module_cloudalbum.ui.adapter;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;

/**
 * 群成员的显示名。
 */
final class ClassmatesContactsHelper {

    private ClassmatesContactsHelper() {
    }

    /**
     * 在工作线程调用，等到联系人缓存给出名字
     *
     * @return 用户的显示名，取不到时为其id
     */
    static String getUserName(long userId) {
        return ContactCacheManager.getInstance().getCache(ContactCacheType.USER)
                .getDisplayName(String.valueOf(userId)).toBlocking().first().second.toString();
    }
}
