// Stand-in for the Facebook SDK (third-party sign-in, can't be had; only the members the app calls):
// a login is answered as when the user cancels it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static String sApplicationId;

    private FacebookSdk() {
    }

    public static void setApplicationId(String applicationId) {
        sApplicationId = applicationId;
    }

    public static void sdkInitialize(Context context) {
    }
}
