/*
 * Sends course analytics events through AppFactory's event mechanism. Each event helper calls send
 * with an event id and alternating keys and values. send builds a map from them, and onEvent wraps
 * the map, the operation name and the event id into a MapScriptable, then triggers ANALYTICS_EVENT
 * with the app context.
 */
package com.nd.hy.android.platform.course.core.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程的统计埋点：以应用的统计事件交给接收统计的组件
 */
public final class CourseCoreAnalyticsUtil {

    public static final String ANALYTICS_EVENT = "appfactory_data_analytics_event";

    private CourseCoreAnalyticsUtil() {
    }

    public static void ele2CourseViewEvaluateClick(String courseId) {
        send("ele2_course_view_evaluate_click", "course_id", courseId);
    }

    public static void ele2CourseChoiceAllClick(String courseId) {
        send("ele2_course_choice_all_click", "course_id", courseId);
    }

    public static void ele2CourseResourceDownload(String resourceId, String name, String type) {
        send("ele2_course_resource_download", "resource_id", resourceId, "resource_name", name, "resource_type", type);
    }

    public static void ele2CourseLoadClick(String courseId, List<String> resourceIds) {
        // The id list becomes one string through String.valueOf, for example [a, b], or the text
        // null for a null list.
        send("ele2_course_load_click", "course_id", courseId, "resource_ids", String.valueOf(resourceIds));
    }

    /**
     * This overload sends a different event id from the three-argument method, and joins the ids
     * with Arrays.toString.
     */
    public static void ele2CourseResourceDownload(Object[] resourceIds, String courseId) {
        send("ele2_course_download", "course_id", courseId, "resource_ids", Arrays.toString(resourceIds));
    }

    /**
     * @param keyValues 事件的参数，键与值依次排列
     */
    public static void send(String eventId, String... keyValues) {
        Map<String, String> values = new HashMap<>();
        // Pairs are read two at a time, so an odd trailing key has no value and is dropped; for
        // example (a, 1, b) yields only a=1. A repeated key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        onEvent("onEventValue", eventId, values);
    }

    public static void onEvent(String operateName, String eventId, Map<String, String> values) {
        MapScriptable param = new MapScriptable();
        param.put("operate_name", operateName);
        param.put("operate_param", eventId);
        param.put("operate_param_map", values);
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), ANALYTICS_EVENT, param);
    }
}
