/*
 * Triggers course-page actions by name through MethodBridge: one asks for the course info to be
 * requested again, the other for the catalog to refresh. The protected constructor allows
 * subclasses.
 */
package com.nd.hy.android.platform.course.core.utils;

import com.nd.hy.android.commons.bridge.MethodBridge;

/**
 * 课程页各部分之间的调用：课程信息重新请求、目录刷新（业务课程的 MethodBridgeUtil 继承它）
 */
public class MethodBridgeUtil {

    public static final String REQUEST_COURSE_INFO = "com.nd.hy.android.platform.course.RequestCourseInfo";
    public static final String REFRESH_CATALOG = "com.nd.hy.android.platform.course.RefreshCatalog";

    protected MethodBridgeUtil() {
    }

    public static void refreshCourseInfo() {
        MethodBridge.call(REQUEST_COURSE_INFO);
    }

    public static void refreshCatalog() {
        MethodBridge.call(REFRESH_CATALOG);
    }
}
