// Stand-in for the Twitter Kit (third-party sign-in, can't be had; only the members the app calls):
// an authorization fails as when the user cancels it.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {

    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
