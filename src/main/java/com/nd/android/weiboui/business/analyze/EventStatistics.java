/*
 * Forwards a statistics event id to EventAspect with no extra data.
 */
package com.nd.android.weiboui.business.analyze;

import android.content.Context;

import utils.EventAspect;

/**
 * 微博的统计事件，交给社交模块的统计
 */
public final class EventStatistics {

    private EventStatistics() {
    }

    public static void onEventValue(Context context, String eventId) {
        EventAspect.statisticsEvent(context, eventId, null);
    }
}
