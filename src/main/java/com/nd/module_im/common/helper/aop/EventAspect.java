/*
 * Records IM statistics events only as debug log lines of the form "eventId: label".
 */
package com.nd.module_im.common.helper.aop;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * IM界面的统计事件。统计上报服务不在程序中，事件只记入日志
 */
public class EventAspect {
    private static final String TAG = "EventAspect";

    public static void triggerEvent(String eventId, String label) {
        Logger.d(TAG, eventId + ": " + label);
    }
}
