// Stand-in for the Facebook SDK (third-party sign-in, can't be had; only the members the app calls):
// a login is answered as when the user cancels it.
package com.facebook;

import java.net.HttpURLConnection;

public final class GraphResponse {

    private final FacebookRequestError mError;
    private final HttpURLConnection mConnection;

    GraphResponse(FacebookRequestError error, HttpURLConnection connection) {
        mError = error;
        mConnection = connection;
    }

    public FacebookRequestError getError() {
        return mError;
    }

    public HttpURLConnection getConnection() {
        return mConnection;
    }
}
