/*
 * Retrofit client that opens each connection as UrlConnectionClient does and then adds the current
 * user's MAC Authorization header.
 */
package com.nd.sdp.android.uc.client;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

/**
 * Retrofit 的 HTTP 客户端：已登录时请求带上当前用户的 MAC 凭证（Authorization: MAC id="访问令牌"）
 */
public class UcClient extends UrlConnectionClient {

    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        HttpURLConnection connection = super.openConnection(request);
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // The header is added only when there is a current user holding a MAC token; otherwise the
        // request goes out without it.
        if (user != null && user.getMacToken() != null) {
            connection.setRequestProperty("Authorization", "MAC id=\"" + user.getMacToken().getAccessToken() + "\"");
        }
        return connection;
    }
}
