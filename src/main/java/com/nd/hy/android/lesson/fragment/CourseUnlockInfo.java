/*
 * Only holds the GoCourseListener callback; the class itself keeps no state.
 */
package com.nd.hy.android.lesson.fragment;

/**
 * 课程的解锁说明；业务课程介绍页只接收去学习的通知
 */
public class CourseUnlockInfo {

    /**
     * 去学其他课程时通知课程介绍页，回来后重新取课程
     */
    public interface GoCourseListener {
        void goCourse();
    }
}
