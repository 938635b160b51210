/*
 * Decides whether a course can be learned from the access flag alone; status, times and progress
 * play no part.
 */
package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.lesson.data.model.CourseVo;

/**
 * 业务课程能否学习：取得了学习资格
 */
public final class CourseInfoResolveUtil {

    private CourseInfoResolveUtil() {
    }

    public static boolean isCanLearn(CourseVo courseVo) {
        return courseVo.getIsAccessed();
    }
}
