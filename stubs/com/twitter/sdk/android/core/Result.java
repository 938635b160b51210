// Stand-in for the Twitter Kit (third-party sign-in, can't be had; only the members the app calls):
// an authorization fails as when the user cancels it.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
