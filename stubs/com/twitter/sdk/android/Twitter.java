// Stand-in for the Twitter Kit (third-party sign-in, can't be had; only the members the app calls):
// an authorization fails as when the user cancels it.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {

    private static final SessionManager sSessionManager = new SessionManager();

    private final TwitterAuthConfig mAuthConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        mAuthConfig = authConfig;
    }

    public static SessionManager getSessionManager() {
        return sSessionManager;
    }

    public static void logOut() {
        sSessionManager.clearActiveSession();
    }
}
