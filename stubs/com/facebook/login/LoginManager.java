// Stand-in for the Facebook SDK (third-party sign-in, can't be had; only the members the app calls):
// a login is answered as when the user cancels it.
// A login's page comes back, on the main thread, with RESULT_CANCELED to the callback manager
// registered last.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public final class LoginManager {

    private static final int REQUEST_CODE_LOGIN = 64206;
    private static LoginManager sInstance;

    private CallbackManager mCallbackManager;

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallbackManager != null) {
                    mCallbackManager.onActivityResult(REQUEST_CODE_LOGIN, Activity.RESULT_CANCELED, null);
                }
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(callback);
        mCallbackManager = callbackManager;
    }

    public void logOut() {
    }
}
