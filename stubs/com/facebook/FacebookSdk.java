// Stand-in for the Facebook SDK (third-party sign-in, can't be had; its members keep the SDK's
// shrunk names): a login is answered as when the user cancels it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static String sApplicationId;

    private FacebookSdk() {
    }

    /** setApplicationId */
    public static void b(String applicationId) {
        sApplicationId = applicationId;
    }

    /** sdkInitialize */
    public static void a(Context context) {
    }
}
