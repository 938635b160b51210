// Stand-in for the Facebook SDK (third-party sign-in, can't be had; only the members the app calls):
// a login is answered as when the user cancels it.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
