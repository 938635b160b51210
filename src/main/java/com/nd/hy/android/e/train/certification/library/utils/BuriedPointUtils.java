/*
 * Sends a behaviour tracking event through AppFactory with the event id, label, object type and
 * object id, plus any extra pairs.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 行为埋点：以事件交给接收埋点的组件
 */
public final class BuriedPointUtils {

    public static final String EVENT_BURY_POINT = "ele_bury_point";

    private BuriedPointUtils() {
    }

    public static void buryPoint(Context context, String eventId, String label, Map<String, String> params,
                                 String objectType, String objectId) {
        MapScriptable param = new MapScriptable();
        param.put("event_id", eventId);
        param.put("label", label);
        param.put("object_type", objectType);
        param.put("object_id", objectId);
        // Extras are copied after the fixed keys, so an extra named event_id, label, object_type
        // or object_id replaces the argument of that name.
        if (params != null) {
            param.putAll(params);
        }
        AppFactory.instance().triggerEvent(context, EVENT_BURY_POINT, param);
    }
}
