/*
 * Event senders for the course page. Each passes a fixed event name and alternating key and value
 * arguments to CourseCoreAnalyticsUtil.send. The exception is the evaluate-view click, which calls
 * the core method of the same name.
 */
package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.platform.course.core.utils.CourseCoreAnalyticsUtil;

/**
 * 业务课程的统计埋点
 */
public final class CourseAnalyticsUtil {

    private CourseAnalyticsUtil() {
    }

    public static void ele2CourseViewEvaluateClick(String courseId) {
        CourseCoreAnalyticsUtil.ele2CourseViewEvaluateClick(courseId);
    }

    public static void ele2CourseEvacheck() {
        CourseCoreAnalyticsUtil.send("ele2_course_evacheck");
    }

    public static void ele2CoursePracticeClick(String courseId, String lessonId, String title) {
        // After the event name, the arguments pair up as key and value: course_id, lesson_id and
        // title.
        CourseCoreAnalyticsUtil.send("ele2_course_practice_click", "course_id", courseId, "lesson_id", lessonId, "title", title);
    }

    public static void ele2CourseEvaluatingClick(String courseId, String lessonId, String title) {
        CourseCoreAnalyticsUtil.send("ele2_course_evaluating_click", "course_id", courseId, "lesson_id", lessonId, "title", title);
    }

    public static void ele2CourseViewelecontentClick(String courseId, String resourceId, String lessonId, String title) {
        CourseCoreAnalyticsUtil.send("ele2_course_viewelecontent_click", "course_id", courseId, "resource_id", resourceId,
                "lesson_id", lessonId, "title", title);
    }
}
