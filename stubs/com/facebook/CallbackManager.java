// Stand-in for the Facebook SDK (third-party sign-in, can't be had; only the members the app calls):
// a login is answered as when the user cancels it.
// The manager hands an activity result of the login to the callback registered with it: a result
// other than RESULT_OK is a cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** What LoginManager.registerCallback does with it. */
    void register(FacebookCallback<?> callback);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                private FacebookCallback<?> mCallback;

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (mCallback == null) {
                        return false;
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        mCallback.onError(new FacebookException("no Facebook login result"));
                    } else {
                        mCallback.onCancel();
                    }
                    return true;
                }

                @Override
                public void register(FacebookCallback<?> callback) {
                    mCallback = callback;
                }
            };
        }
    }
}
