/*
 * Revokes a Weibo access token through the revokeoauth2 endpoint. It can do this asynchronously
 * through a RequestCommand or synchronously on the caller's thread. Both paths share revoke, which
 * binds the token into the URL and returns the raw response body.
 */
package com.nd.sdp.thirdlogin.internal.sinaAPI;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * 新浪微博的登出接口：收回授权，结果为 {"result":"true"}
 */
public class LogoutAPI {

    private static final String URL_REVOKE_OAUTH = "https://api.weibo.com/oauth2/revokeoauth2?access_token=${access_token}";

    private final String mAccessToken;

    public LogoutAPI(String accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * 异步登出，结果在主线程交给 listener
     */
    public void logout(final RequestListener listener) {
        new RequestCommand<String>() {
            @Override
            public String execute() throws Exception {
                // execute runs off the calling thread; its return value or exception decides which
                // callback below fires.
                return revoke();
            }
        }.post(new CommandCallback<String>() {
            @Override
            public void onSuccess(String result) {
                listener.onComplete(result);
            }

            @Override
            public void onFail(Exception e) {
                // Only the message survives the wrap; the original exception type and cause are
                // dropped.
                listener.onWeiboException(new WeiboException(e.getMessage()));
            }
        });
    }

    /**
     * 同步登出，须在工作线程调用
     *
     * @return 登出结果的 JSON，请求失败时为空串
     */
    public String logoutSync(RequestListener listener) {
        try {
            return revoke();
        } catch (ResourceException e) {
            return "";
        }
    }

    private String revoke() throws ResourceException {
        ClientResource cr = new ClientResource(URL_REVOKE_OAUTH);
        // Fills the ${access_token} placeholder in the URL.
        cr.bindArgument("access_token", mAccessToken);
        return cr.get();
    }
}
