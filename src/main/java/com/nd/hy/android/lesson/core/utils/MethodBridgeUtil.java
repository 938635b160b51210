/*
 * Non-instantiable alias of the platform MethodBridgeUtil; all members are inherited.
 */
package com.nd.hy.android.lesson.core.utils;

/**
 * 课程页各部分之间的调用，同课程平台的调用
 */
public final class MethodBridgeUtil extends com.nd.hy.android.platform.course.core.utils.MethodBridgeUtil {

    private MethodBridgeUtil() {
    }
}
