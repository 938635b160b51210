// Stand-in for the Facebook SDK (third-party sign-in, can't be had; its members keep the SDK's
// shrunk names): a login is answered as when the user cancels it.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {

    private final AccessToken mAccessToken;

    public LoginResult(AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    /** getAccessToken */
    public AccessToken a() {
        return mAccessToken;
    }
}
