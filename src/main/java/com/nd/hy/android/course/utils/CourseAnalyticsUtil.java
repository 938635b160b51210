/*
 * Sends the course evaluation-check statistics event through CourseCoreAnalyticsUtil under one
 * fixed event name.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.platform.course.core.utils.CourseCoreAnalyticsUtil;

/**
 * 课程介绍的统计埋点
 */
public final class CourseAnalyticsUtil {

    private CourseAnalyticsUtil() {
    }

    public static void ele2CourseEvacheck() {
        CourseCoreAnalyticsUtil.send("ele2_course_evacheck");
    }
}
