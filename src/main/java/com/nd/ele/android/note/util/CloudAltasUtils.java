/*
 * Turns an analytics event id, optional string parameters and a count into one MapScriptable, and
 * fires it as the EVENT_ANALYTICS event through AppFactory. It takes the context from
 * AppContextUtil, so callers pass no Context.
 */
package com.nd.ele.android.note.util;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 统计埋点：以事件交给接收统计的组件
 */
public final class CloudAltasUtils {

    public static final String EVENT_ANALYTICS = "ele_note_analytics_event";

    private CloudAltasUtils() {
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        // Each call records a single occurrence.
        onEvent(eventId, params, 1);
    }

    /**
     * @param count 本次记几次
     */
    @SuppressWarnings("unchecked")
    public static void onEvent(String eventId, Map<String, String> params, int count) {
        MapScriptable param = new MapScriptable();
        param.put("event_id", eventId);
        param.put("count", count);
        if (params != null) {
            // Copied after event_id and count, so a params entry with either of those keys
            // replaces the value set above.
            param.putAll(params);
        }
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), EVENT_ANALYTICS, param);
    }
}
