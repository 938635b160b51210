// Stand-in for the Facebook SDK (third-party sign-in, can't be had; its members keep the SDK's
// shrunk names): a login is answered as when the user cancels it.
package com.facebook;

import java.net.HttpURLConnection;

public final class GraphResponse {

    private final FacebookRequestError mError;
    private final HttpURLConnection mConnection;

    GraphResponse(FacebookRequestError error, HttpURLConnection connection) {
        mError = error;
        mConnection = connection;
    }

    /** getError */
    public FacebookRequestError a() {
        return mError;
    }

    /** getConnection */
    public HttpURLConnection d() {
        return mConnection;
    }
}
