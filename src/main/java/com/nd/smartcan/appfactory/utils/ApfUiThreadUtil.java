/*
 * Runs a Runnable on the main thread.
 */
package com.nd.smartcan.appfactory.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行
 */
public class ApfUiThreadUtil {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 在主线程时立即执行，否则交给主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable finishes before this method returns; from any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }
}
