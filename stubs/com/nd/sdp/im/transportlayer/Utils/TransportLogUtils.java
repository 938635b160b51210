// Stand-in for the IM transport layer's log utility (com.nd.sdp.im.transportlayer), which no
// registry serves: writes to Android's log instead of the transport's log upload.
package com.nd.sdp.im.transportlayer.Utils;

import android.util.Log;

public class TransportLogUtils {
    private static final String TAG = "Transport";

    public static void UploadLogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void E(String msg) {
        Log.e(TAG, msg);
    }

    /** Logs the caller's stack. */
    public static void printInvokeStacks() {
        Log.e(TAG, Log.getStackTraceString(new Throwable()));
    }
}
