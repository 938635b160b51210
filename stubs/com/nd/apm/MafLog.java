// Stand-in for the APM SDK's log (com.nd.apm, the maker's crash and analytics reporting SDK, not
// served by any registry): writes to android.util.Log.
package com.nd.apm;

import android.util.Log;

public final class MafLog {

    private static final String TAG = "MafLog";

    private MafLog() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
