/*
 * Retrofit interface that fetches one course's information by id; CourseInfoStore creates it
 * against the course host.
 */
package com.nd.hy.android.elearning.course.data.service;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * 课程服务
 */
public interface CourseService {

    @GET("/v1/courses/{course_id}")
    Observable<CourseInfo> getCourseInfo(@Path("course_id") String courseId);
}
