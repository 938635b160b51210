/*
 * Sends analytics events by triggering a named AppFactory event that carries the event id.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 统计埋点：以事件交给接收统计的组件
 */
public final class DataAnalysisUtil {

    public static final String EVENT_ANALYTICS = "ele_analytics_event";

    private DataAnalysisUtil() {
    }

    public static void onAnalyticsEvent(Context context, String eventId) {
        MapScriptable param = new MapScriptable();
        param.put("event_id", eventId);
        // Any component listening for EVENT_ANALYTICS receives a map holding only event_id.
        AppFactory.instance().triggerEvent(context, EVENT_ANALYTICS, param);
    }
}
