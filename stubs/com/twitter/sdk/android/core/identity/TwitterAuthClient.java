// Stand-in for the Twitter Kit (third-party sign-in, can't be had; only the members the app calls):
// an authorization fails as when the user cancels it.
// authorize fails, on the main thread, with the kit's message for a cancelled request.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    private Callback<TwitterSession> mCallback;

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        mCallback = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failure(new TwitterException("Authorization failed, request was canceled."));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallback != null && resultCode != Activity.RESULT_OK) {
            mCallback.failure(new TwitterException("Authorization failed, request was canceled."));
        }
    }
}
