/*
 * Reads course platform data: it joins the titles of unpassed prior courses, and it hands module
 * switch lookups to the lesson module's class of the same name.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;

import java.util.List;

/**
 * 课程平台数据的取用：未完成的前置课程、模块开关
 */
public final class MapPlatformUtil {

    private MapPlatformUtil() {
    }

    /**
     * @return 未完成的前置课程的标题，以“、”相连
     */
    public static String getUnPriorTitle(List<CourseInfo.PriorCourse> priorCourses) {
        StringBuilder titles = new StringBuilder();
        if (priorCourses != null) {
            for (CourseInfo.PriorCourse priorCourse : priorCourses) {
                if (!priorCourse.isPassed()) {
                    // The separator is added only once the builder holds text, so unpassed titles
                    // A and C with B passed give "A、C". A null list, or a list with nothing
                    // unpassed, gives "".
                    titles.append(titles.length() > 0 ? "、" : "").append(priorCourse.getTitle());
                }
            }
        }
        return titles.toString();
    }

    public static boolean isModulSettingEnabled(List<CourseInfo.ModulSetting> modulSettings, String type) {
        return com.nd.hy.android.lesson.utils.MapPlatformUtil.isEnabled(modulSettings, type);
    }
}
