/*
 * Retrofit 1 interface for the training service. Each method maps to one HTTP request under /v1,
 * relative to the adapter's endpoint, and returns an rx Observable that sends the request when it
 * is subscribed to. JSON bodies are converted by the adapter's converter.
 */
package com.nd.hy.e.train.certification.data.service;

import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.TrainActionRule;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainExam;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;

import java.util.List;
import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

/**
 * 培训认证服务（Retrofit 1.9）
 */
public interface TrainCertificationService {

    /**
     * {train_id} is filled in from the argument, and Retrofit URL-encodes it.
     */
    @GET("/v1/trains/{train_id}")
    Observable<TrainInfoIntro> getTrainInfoIntro(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/progress")
    Observable<TrainProgress> getTrainProgress(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/action_rule")
    Observable<TrainActionRule> getTrainActionRule(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/pre_trains")
    Observable<List<UserPreTrainInfo>> getPreTrains(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/unlock_info")
    Observable<TrainUnlockInfo> getTrainUnlockInfo(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/courses")
    Observable<List<TrainCourse>> getTrainUserCourses(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/selected_courses")
    Observable<List<TrainCourse>> getTrainSelectedCourses(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/exams")
    Observable<List<TrainExam>> getTrainExams(@Path("train_id") String trainId);

    /**
     * Trainees come back as untyped maps, one map per entry, with no model class.
     */
    @GET("/v1/trains/{train_id}/trainees")
    Observable<List<Map<String, Object>>> getTrainees(@Path("train_id") String trainId);

    /**
     * Keyed by an int project id, not a train id; this is the same type as
     * TrainInfoIntro.getProjectId.
     */
    @GET("/v1/projects/{project_id}/module_settings")
    Observable<ModuleSettings> getModuleSettings(@Path("project_id") int projectId);

    /**
     * Returns the raw Response so the caller decides what to emit; the body map is sent as JSON.
     */
    @POST("/v1/trains/{train_id}/enrollments")
    Observable<Response> enroll(@Path("train_id") String trainId, @Body Map<String, Object> body);

    /**
     * DELETE request with the user id as a long path segment; it returns the raw Response.
     */
    @DELETE("/v1/trains/{train_id}/users/{user_id}/enrollment")
    Observable<Response> quit(@Path("train_id") String trainId, @Path("user_id") long userId);
}
