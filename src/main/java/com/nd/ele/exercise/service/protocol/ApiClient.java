/*
 * Retrofit interface for the exercise service, with each call returned as an RxJava Observable.
 */
package com.nd.ele.exercise.service.protocol;

import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.UserCourseTagStat;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 练习服务：用户在练习范围内的题目统计，建立练习会话
 */
public interface ApiClient {

    /**
     * The user id is numeric, while the course and tag are strings; the scope goes as the two
     * query parameters.
     */
    @GET("/v1/users/{user_id}/courses/{course_id}/exercise_stat")
    Observable<UserCourseTagStat> getUserCourseTagStat(@Path("user_id") long userId, @Path("course_id") String courseId,
                                                       @Query("tag_type") String tagType, @Query("tag_value") String tagValue);

    /**
     * The body is the ordered map from ParamConvertUtil, and the reply keeps only the new session
     * id.
     */
    @POST("/v1/exercise_sessions")
    Observable<ExerciseSession> createSession(@Body Map<String, Object> exerciseParam);
}
