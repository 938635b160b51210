// Stand-in for the APM SDK's report of its own faults (com.nd.pluto.apm, the maker's crash and
// analytics reporting SDK, not served by any registry): logs them.
package com.nd.pluto.apm.extend.strategy;

import android.util.Log;

import java.util.Map;

public final class ExceptionSenderManager {

    private ExceptionSenderManager() {
    }

    public static void send(String tag, int code, String where, Throwable tr, int level, Map<String, Object> extra) {
        Log.w(tag, code + " " + where, tr);
    }
}
