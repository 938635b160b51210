/*
 * Gets data from other components by firing a synchronous AppFactory event and reading the first
 * reply.
 */
package com.nd.hy.android.lesson.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;
import java.util.Map;

/**
 * 经应用事件向其他组件取数据
 */
public final class AppFactoryEventUtil {

    public static final String EVENT_GET_ENROLL_INFOS = "ele_enroll_get_enroll_infos";

    private AppFactoryEventUtil() {
    }

    /**
     * 向报名组件同步取报名单元的报名状态（不可在主线程调用）
     *
     * @return 单元 id 到其报名状态；没有组件回答时为 null
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> getEnrollInfos(Context context, List<String> unitIds) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        // All unit ids go in one list under the unit_ids key.
        param.put("unit_ids", unitIds);
        MapScriptable[] results = AppFactory.instance().triggerEventSync(context, EVENT_GET_ENROLL_INFOS, param);
        if (results == null || results.length == 0) {
            return null;
        }
        // Only the first reply is read. The unchecked cast assumes enroll_infos holds a map of
        // maps, and a reply without that key gives null.
        return (Map<String, Map<String, Object>>) results[0].get("enroll_infos");
    }
}
