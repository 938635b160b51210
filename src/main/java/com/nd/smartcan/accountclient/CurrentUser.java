/*
 * The logged-in user as held by UCManager: the user-center record and the MAC credentials. Writes
 * go through updateUser, which fetches the server record, changes one field and PUTs the whole
 * record back; bindMobile first checks the SMS code and only then writes the number.
 */
package com.nd.smartcan.accountclient;

import android.net.Uri;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已登录的用户：用户信息与访问凭据
 */
public class CurrentUser {

    /**
     * Fixed for the life of this object; a refresh returns a new User without replacing this one.
     */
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
            // A 404 from the user center falls back to the stored record.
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

    /**
     * 把用户的扩展信息写到用户中心的用户信息（user_exinfo）
     *
     * @param realm 用户所在的域，null 为应用的组织
     */
    public void updateUserExInfo(String realm, Map<String, Object> userExInfo) throws AccountException {
        updateUser("user_exinfo", new JSONObject(userExInfo));
        // The local copy changes only after the server write succeeds; on failure it is left as
        // before.
        mUser.setUserExInfo(userExInfo);
    }

    /**
     * 绑定手机号：用户中心先校验发到该手机的短信验证码（{uc_host}/v0.93/smses/{mobile}/actions/valid?sms_code=..，
     * 不对时回应 404），再把号码写入用户信息（mobile）
     */
    public void bindMobile(String mobile, String smsCode) throws AccountException {
        try {
            // Any non-success response, such as the 404 for a wrong code, throws here, so the
            // number is not written.
            new ClientResource(ucHost() + UCManager.SMS_PATH + "/" + Uri.encode(mobile) + "/actions/valid?sms_code="
                    + Uri.encode(smsCode)).get();
        } catch (ResourceException e) {
            throw new AccountException(e.getMessage(), e);
        }
        updateUser("mobile", mobile);
    }

    /**
     * 用户中心中本用户的信息改一项，其余不变
     */
    private void updateUser(String field, Object value) throws AccountException {
        String url = ucHost() + UCManager.USER_PATH + mUser.getUid();
        try {
            JSONObject user;
            try {
                user = new JSONObject(new ClientResource(url).get());
            } catch (ResourceException e) {
                // Only 404 means there is no record yet; other errors end the update.
                if (e.getStatus() != 404) {
                    throw e;
                }
                // Starts from just user_id; for example, bindMobile on a missing record PUTs an
                // object with user_id and mobile only.
                user = new JSONObject().put("user_id", mUser.getUid());
            }
            ClientResource cr = new ClientResource(url);
            // The full record goes back with one field replaced, so the other fields are sent as
            // they were read.
            cr.addField(user.put(field, value).toString());
            cr.put();
        } catch (ResourceException | JSONException e) {
            throw new AccountException(e.getMessage(), e);
        }
    }

    private static String ucHost() {
        return AppFactory.instance().getEnvironment("uc_host", "");
    }
}
