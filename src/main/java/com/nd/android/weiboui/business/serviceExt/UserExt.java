/*
 * Fetches a user-center user by uid, and gets a user's display name through UserHelper.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 微博所用的用户中心的用户（在调用的线程上取）
 */
public final class UserExt {

    private UserExt() {
    }

    /**
     * @param forceRemote 用户中心每次都取自服务，不论真假
     * @return 用户，没有或取不到时为 null
     */
    public static User getUserFromUc(long uid, boolean forceRemote) {
        // A DaoException is printed and turned into null, so callers must check for a null user.
        try {
            return UCManager.getInstance().getUserById(uid, null);
        } catch (DaoException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 用户显示的名字：组织中的姓名，否则昵称
     */
    public static String getNickName(User user) {
        return UserHelper.getUserDisplayName(user);
    }
}
