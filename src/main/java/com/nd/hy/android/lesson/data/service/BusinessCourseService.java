/*
 * Declares the business course endpoints for Retrofit, each returning an RxJava Observable;
 * BusinessCourseStore.service() builds the implementation. The course id fills the path of every
 * call.
 */
package com.nd.hy.android.lesson.data.service;

import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;
import com.nd.hy.android.lesson.data.model.OfflineCourseScreens;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 业务课程服务
 */
public interface BusinessCourseService {

    /**
     * Each subscription makes its own request; BusinessCourseStore.network() wraps it.
     */
    @GET("/v1/business_courses/{course_id}")
    Observable<CourseVo> getCourse(@Path("course_id") String courseId);

    /**
     * OfflineCourseStore.network() wraps this call and caches each result.
     */
    @GET("/v1/business_courses/{course_id}/offline_course")
    Observable<OfflineCourseInfo> getOfflineCourse(@Path("course_id") String courseId);

    /**
     * 场次：开始与结束时间（ISO 8601）、报名状态为 null 时不筛选
     */
    @GET("/v1/business_courses/{course_id}/rooms")
    Observable<OfflineCourseScreens> getScreens(@Path("course_id") String courseId, @Query("offset") int offset,
                                                @Query("limit") int limit, @Query("start_time") String startTime,
                                                @Query("end_time") String endTime, @Query("enroll_status") Integer enrollStatus);
}
