package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.stub.UcSignIn;

/**
 * 账号：登录、当前用户与用户中心的用户信息。用户信息取自用户中心 ${uc_host}/v0.93/users/{uid}。
 */
public class UCManager {

    public static final String USER_PATH = "/v0.93/users/";

    private static UCManager sInstance;

    private CurrentUser mCurrentUser;

    public static synchronized UCManager getInstance() {
        if (sInstance == null) {
            sInstance = new UCManager();
        }
        return sInstance;
    }

    /**
     * 登录（经用户中心的登录服务），成功后取其用户信息并通知各组件
     */
    public void login(String account, String password, String org, LoginCallback callback) {
        UcSignIn.Session session = UcSignIn.signIn(account, password);
        User user;
        try {
            user = getUserById(session.uid, org);
        } catch (DaoException e) {
            callback.onFailed(new AccountException(e.getMessage(), e));
            return;
        }
        if (user == null) {
            user = new User();
            user.setUid(session.uid);
            user.setNickName(account);
        }
        mCurrentUser = new CurrentUser(user, new MacToken(session.accessToken, session.macKey));
        AppFactory.instance().loginIn(new MapScriptable());
        callback.onSuccess(mCurrentUser);
    }

    public void logout() {
        mCurrentUser = null;
        AppFactory.instance().logOut(new MapScriptable());
    }

    /**
     * @return 已登录的用户，未登录时为 null
     */
    public CurrentUser getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * @return 已登录用户的 id，未登录时为 0
     */
    public long getCurrentUserId() {
        return mCurrentUser == null ? 0 : mCurrentUser.getCurrentUserId();
    }

    public boolean isGuest() {
        return mCurrentUser == null;
    }

    /**
     * @return 用户中心的用户信息，没有该用户时为 null
     */
    public User getUserById(long uid, String realm) throws DaoException {
        try {
            return new ClientResource(AppFactory.instance().getEnvironment("uc_host", "") + USER_PATH + uid).get(User.class);
        } catch (ResourceException e) {
            if (e.getStatus() == 404) {
                return null;
            }
            throw new DaoException(e);
        }
    }

    /**
     * @return 当前用户所在组织的名字，不在组织中时为 null
     */
    public String getOrgName() {
        return mCurrentUser == null || mCurrentUser.getUser().getOrganization() == null ? null
                : mCurrentUser.getUser().getOrganization().getOrgName();
    }
}
