package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;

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

    public MacToken getMacToken() {
        return mMacToken;
    }

    public long getCurrentUserId() {
        return mUser.getUid();
    }
}
