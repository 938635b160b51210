/*
 * Reports a statistics event by firing EVENT_DATA_COLLECT with event_id, count and any extra
 * parameters.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 统计埋点：以事件交给接收统计的组件
 */
public final class DataCollectUtil {

    public static final String EVENT_DATA_COLLECT = "ele_ctf_data_collect";

    private DataCollectUtil() {
    }

    public static void dataCollect(Context context, String eventId, Map<String, String> params, String count) {
        MapScriptable param = new MapScriptable();
        param.put("event_id", eventId);
        param.put("count", count);
        // Extra params are added after event_id and count; null means there are no extras.
        if (params != null) {
            param.putAll(params);
        }
        AppFactory.instance().triggerEvent(context, EVENT_DATA_COLLECT, param);
    }
}
