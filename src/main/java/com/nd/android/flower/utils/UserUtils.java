/*
 * Looks up users in UCManager and keeps every non-null result in a process-wide concurrent map
 * keyed by uid, so later calls can skip the remote lookup.
 */
package com.nd.android.flower.utils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户中心的用户，取过的记在内存
 */
public final class UserUtils {

    private static final Map<Long, User> sUsers = new ConcurrentHashMap<Long, User>();

    private UserUtils() {
    }

    /**
     * @param forceRemote 是否不用记下的，重新向用户中心取
     * @return 用户，没有或取不到时为 null
     */
    public static User getUserFromUc(long uid, boolean forceRemote) {
        // forceRemote skips the map read, but the fresh result still replaces the stored entry;
        // null results are never stored, so an unknown uid is fetched again on each call.
        User user = forceRemote ? null : sUsers.get(uid);
        if (user == null) {
            try {
                user = UCManager.getInstance().getUserById(uid, null);
            } catch (DaoException e) {
                // A DaoException yields null and leaves any stored user untouched.
                return null;
            }
            if (user != null) {
                sUsers.put(uid, user);
            }
        }
        return user;
    }
}
