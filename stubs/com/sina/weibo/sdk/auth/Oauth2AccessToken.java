// Stand-in for the Sina Weibo SDK (third-party sign-in, can't be had): the Weibo app answers an
// authorization as when the user cancels it.
// The token of an authorization result bundle (uid, access_token, expires_in in seconds).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String mUid = "";
    private String mToken = "";
    private long mExpiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.mUid = values.getString("uid", "");
        token.mToken = values.getString("access_token", "");
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn) && TextUtils.isDigitsOnly(expiresIn)) {
            token.mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mToken);
    }

    public String getUid() {
        return mUid;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }
}
