/*
 * Decides whether a course can be studied: access must be exactly TRUE, and either the unlock type
 * is 0 or less or all prior courses are passed. Null Boolean values count as false.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;

/**
 * 课程能否学习：取得学习资格，且不需解锁或前置课程都已完成
 */
public final class CourseInfoResolveUtil {

    private CourseInfoResolveUtil() {
    }

    public static boolean isCanLearn(CourseInfo courseInfo) {
        return Boolean.TRUE.equals(courseInfo.getIsAccessed())
                && (courseInfo.getUnlockType() <= 0 || Boolean.TRUE.equals(courseInfo.getPassAllPriorCourse()));
    }
}
