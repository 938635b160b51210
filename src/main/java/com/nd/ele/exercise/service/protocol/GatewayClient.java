/*
 * Retrofit interface for the gateway, returning a session's result and the next scope as an RxJava
 * Observable.
 */
package com.nd.ele.exercise.service.protocol;

import com.nd.ele.exercise.model.ExerciseResultWrapper;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 练习网关：一次练习的结果与下一个练习范围
 */
public interface GatewayClient {

    /**
     * latest_time is a millisecond count passed as a long; the course and tag are sent along with
     * the session id.
     */
    @GET("/v1/exercise_sessions/{session_id}/result")
    Observable<ExerciseResultWrapper> getExerciseResult(@Path("session_id") String sessionId, @Query("latest_time") long latestTime,
                                                        @Query("course_id") String courseId, @Query("tag_type") String tagType,
                                                        @Query("tag_value") String tagValue);
}
