// Stand-in for the Facebook SDK (third-party sign-in, can't be had; its members keep the SDK's
// shrunk names): a login is answered as when the user cancels it.
package com.facebook;

public final class AccessToken {

    private final String mToken;

    public AccessToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
