// Stand-in for the Facebook SDK (third-party sign-in, can't be had; only the members the app calls):
// a login is answered as when the user cancels it.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
