/*
 * Fetches a Weibo user's profile JSON synchronously by binding the uid and access token into the
 * users/show URL. Request failures are logged and turned into an empty string, so callers must
 * check for it before parsing.
 */
package com.nd.sdp.thirdlogin.internal.sinaAPI;

import android.util.Log;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 新浪微博的用户接口
 */
public class UsersAPI {

    private static final String TAG = "UsersAPI";
    private static final String URL_USERS_SHOW = "https://api.weibo.com/2/users/show.json?uid=${uid}&access_token=${access_token}";

    private final String mAccessToken;

    public UsersAPI(String accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * 同步取用户资料，须在工作线程调用
     *
     * @param uid 微博用户 id
     * @return 用户资料的 JSON，请求失败时为空串
     */
    public String show(long uid) {
        ClientResource cr = new ClientResource(URL_USERS_SHOW);
        // uid and token fill the matching ${...} placeholders.
        cr.bindArgument("uid", uid);
        cr.bindArgument("access_token", mAccessToken);
        try {
            return cr.get();
        } catch (ResourceException e) {
            Log.w(TAG, e.getMessage());
            return "";
        }
    }
}
