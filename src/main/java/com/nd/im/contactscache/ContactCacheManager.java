/*
 * Holds one eagerly built singleton with a ContactCache for each ContactCacheType, and each cache
 * gets a fetcher that looks names up in a different service. getDisplayName picks the cache by
 * type and keeps only the text of the result, so callers see the id whenever no name was found.
 * The map is filled once in the constructor and never changed afterwards.
 */
package com.nd.im.contactscache;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.EnumMap;
import java.util.Map;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.functions.Func1;

/**
 * 联系人显示名的缓存：用户（用户中心）、群组（我的群组）、公众号（公众号服务）；
 * 助手与匿名者没有名字服务，显示其id
 */
public final class ContactCacheManager {
    private static final ContactCacheManager INSTANCE = new ContactCacheManager();

    private final Map<ContactCacheType, ContactCache> mCaches = new EnumMap<>(ContactCacheType.class);

    private ContactCacheManager() {
        mCaches.put(ContactCacheType.USER, new ContactCache(new ContactCache.NameFetcher() {
            @Override
            public String fetch(String id) throws Exception {
                // The id must be numeric; otherwise Long.parseLong throws, and ContactCache
                // catches that and turns it into (false, id).
                User user = UCManager.getInstance().getUserById(Long.parseLong(id), null);
                if (user == null) {
                    return null;
                }
                // The nickname wins; when it is empty, the code falls back to the real_name entry
                // of the org extras, and then to null.
                if (!TextUtils.isEmpty(user.getNickName())) {
                    return user.getNickName();
                }
                Object realName = user.getOrgExInfo() == null ? null : user.getOrgExInfo().get("real_name");
                return realName == null ? null : realName.toString();
            }
        }));
        mCaches.put(ContactCacheType.GROUP, new ContactCache(new ContactCache.NameFetcher() {
            @Override
            public String fetch(String id) {
                // This looks only at locally stored groups; an unknown gid gives null, so the id
                // is shown instead.
                Group group = MyGroups.INSTANCE.getLocalGroupByGid(Long.parseLong(id));
                return group == null ? null : group.getGroupName();
            }
        }));
        mCaches.put(ContactCacheType.PSP, new ContactCache(new ContactCache.NameFetcher() {
            @Override
            public String fetch(String id) {
                OfficialAccountDetail detail = OfficialAccountWrapper.getOfficialAccountByUri(id);
                return detail == null ? null : detail.getPsp_name();
            }
        }));
        // With null fetchers, these caches always emit (false, id) after a hop to the network
        // scheduler, and they never cache anything.
        mCaches.put(ContactCacheType.AGENT, new ContactCache(null));
        mCaches.put(ContactCacheType.ANONYMOUS, new ContactCache(null));
    }

    public static ContactCacheManager getInstance() {
        return INSTANCE;
    }

    public ContactCache getCache(ContactCacheType type) {
        return mCaches.get(type);
    }

    /**
     * @return 显示名，取不到时为id
     */
    public Observable<CharSequence> getDisplayName(ContactCacheType type, String id) {
        return getCache(type).getDisplayName(id).map(new Func1<NameValue, CharSequence>() {
            @Override
            public CharSequence call(NameValue nameValue) {
                // For a user id "42" with no nickname and no real_name, this emits "42".
                return nameValue.second;
            }
        });
    }

}
