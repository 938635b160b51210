// Stand-in for the Twitter Kit (third-party sign-in, can't be had; only the members the app calls):
// an authorization fails as when the user cancels it.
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

    public long getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public TwitterAuthToken getAuthToken() {
        return mAuthToken;
    }
}
