// Stand-in for the Sina Weibo SDK (third-party sign-in, can't be had): the Weibo app answers an
// authorization as when the user cancels it.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }
}
