/*
 * Builds an analytics parameter map and fires it as a single named event through AppFactory. The
 * common variant makes the same call with no extra attributes.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 问答的统计埋点：以事件交给接收统计的组件
 */
public final class BuryPointUtil {

    public static final String EVENT_ANALYTICS = "ele_analytics_event";

    private BuryPointUtil() {
    }

    public static void dataFusionCommon(Context context, String eventId, String count) {
        dataFusionWithCusttomAttr(context, eventId, count, null);
    }

    /**
     * Custom attributes are added after event_id and count, so an attribute with either key
     * replaces that value. A null map adds nothing.
     */
    public static void dataFusionWithCusttomAttr(Context context, String eventId, String count, Map<String, String> attrs) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("event_id", eventId);
        param.put("count", count);
        if (attrs != null) {
            param.putAll(attrs);
        }
        AppFactory.instance().triggerEvent(context, EVENT_ANALYTICS, param);
    }
}
