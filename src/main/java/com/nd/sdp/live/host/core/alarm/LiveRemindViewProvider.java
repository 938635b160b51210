package com.nd.sdp.live.host.core.alarm;

/**
 * Holds the broadcast that is being watched, so a live reminder for it is not shown over its own screen.
 */
public class LiveRemindViewProvider {

    public static String kVLC_CURRENT_BID = "";
}
