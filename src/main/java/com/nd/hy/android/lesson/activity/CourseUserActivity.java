/*
 * Reuses the course classmate list and changes only the users URL, which becomes the business
 * course host plus /v1/business_courses/{courseId}/users.
 */
package com.nd.hy.android.lesson.activity;

import com.nd.hy.android.lesson.data.store.BusinessCourseStore;

/**
 * 业务课程的同学列表
 */
public class CourseUserActivity extends com.nd.hy.android.course.activity.CourseUserActivity {

    @Override
    protected String getUsersUrl(String courseId) {
        return BusinessCourseStore.BUSINESS_COURSE_HOST + "/v1/business_courses/" + courseId + "/users";
    }
}
