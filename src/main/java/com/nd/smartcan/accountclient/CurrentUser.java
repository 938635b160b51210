package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 已登录的用户：用户信息与访问凭据
 */
public class CurrentUser {

    private final User mUser;
    private final MacToken mMacToken;

    public CurrentUser(User user, MacToken macToken) {
        mUser = user;
        mMacToken = macToken;
    }

    public User getUser() {
        return mUser;
    }

    public User getUserInfo() {
        return mUser;
    }

    /**
     * @param refresh true 时重新取用户中心的用户信息（不可在主线程调用）
     */
    public User getUserInfo(boolean refresh) throws AccountException {
        if (!refresh) {
            return mUser;
        }
        try {
            User user = UCManager.getInstance().getUserById(mUser.getUid(), null);
            return user == null ? mUser : user;
        } catch (DaoException e) {
            throw new AccountException(e.getMessage(), e);
        }
    }

    public MacToken getMacToken() {
        return mMacToken;
    }

    public long getCurrentUserId() {
        return mUser.getUid();
    }
}
