// Stand-in for the Twitter Kit (third-party sign-in, can't be had; its members keep the kit's
// shrunk names): an authorization fails as when the user cancels it.
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final long mUserId;
    private final String mUserName;
    private final TwitterAuthToken mAuthToken;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        mAuthToken = authToken;
        mUserId = userId;
        mUserName = userName;
    }

    /** getUserId */
    public long a() {
        return mUserId;
    }

    /** getUserName */
    public String b() {
        return mUserName;
    }

    /** getAuthToken */
    public TwitterAuthToken e() {
        return mAuthToken;
    }
}
