// Stand-in for the live chat's statistics reporting to the cloud atlas analytics service, which can't be
// had (see README): events and errors go to the log.
package com.torsavio.chatroom.core.cloudatlas;

import android.util.Log;

/**
 * 直播的统计事件与错误上报（统计服务不在程序中，记入日志）
 */
public class VLCEventDao {
    private static final String TAG = "VLCEventDao";

    public static void onEvent(String eventId, String label) {
        Log.d(TAG, eventId + ":" + label);
    }

    public static void reportError(String error) {
        Log.e(TAG, String.valueOf(error));
    }
}
