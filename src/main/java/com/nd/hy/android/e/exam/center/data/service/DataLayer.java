/*
 * Holds the two Retrofit interfaces passed to the constructor. ExamCenterService covers
 * exam-center lists, details, sessions, rankings and rewards, while ExamService covers plain exam
 * and exercise lists. Each method returns an rx Observable, so a request runs only when it is
 * subscribed. The annotations put parameters into path segments, query strings or the body.
 * Session-keyed calls take the session id from a UserExam returned by prepareExam or getUserExam.
 */
package com.nd.hy.android.e.exam.center.data.service;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserRanking;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.data.model.body.PrepareExamBody;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 测评中心的数据层：测评中心服务与示例考试服务
 */
public class DataLayer {

    private final ExamCenterService mExamCenterService;
    private final ExamService mExamService;

    public DataLayer(ExamCenterService examCenterService, ExamService examService) {
        mExamCenterService = examCenterService;
        mExamService = examService;
    }

    public ExamCenterService getExamCenterService() {
        return mExamCenterService;
    }

    public ExamService getExamService() {
        return mExamService;
    }

    public interface ExamCenterService {

        /**
         * The tagIds list becomes a repeated query parameter; for example, [a, b] gives
         * tag_ids=a&tag_ids=b. subType is sent as text.
         */
        @GET("/v1/exam_center/exams")
        Observable<ExamList> getExamListByTagIds(@Query("page") int page, @Query("size") int size,
                                                 @Query("tag_ids") List<String> tagIds, @Query("order_by") int orderBy,
                                                 @Query("sub_type") String subType);

        @GET("/v1/exam_center/my_exams")
        Observable<MyExamList> getMyExamList(@Query("page") int page, @Query("size") int size);

        /**
         * zone is placed in the path segment, so one method serves every competition zone.
         */
        @GET("/v1/exam_center/competitions/{zone}")
        Observable<ExamList> getCompetitionList(@Path("zone") String zone, @Query("page") int page, @Query("size") int size);

        @GET("/v1/exam_center/exams/{exam_id}")
        Observable<ExamDetail> getExamDetail(@Path("exam_id") String examId);

        /**
         * POST creates a user exam with PrepareExamBody's fixed status; the UserExam it returns
         * carries the session id that the calls below need.
         */
        @POST("/v1/exam_center/exams/{exam_id}/user_exams")
        Observable<UserExam> prepareExam(@Path("exam_id") String examId, @Body PrepareExamBody body);

        @GET("/v1/exam_center/exams/{exam_id}/sessions/{session_id}")
        Observable<UserExam> getUserExam(@Path("exam_id") String examId, @Path("session_id") String sessionId);

        /**
         * Ranking for one session, while the next method ranks a user by best score. Both return
         * UserRanking, but they are keyed differently.
         */
        @GET("/v1/exam_center/exams/{exam_id}/sessions/{session_id}/ranking")
        Observable<UserRanking> getChallengeUserRanking(@Path("exam_id") String examId, @Path("session_id") String sessionId);

        @GET("/v1/exam_center/exams/{exam_id}/users/{user_id}/ranking")
        Observable<UserRanking> getUserMaxScoreRanking(@Path("exam_id") String examId, @Path("user_id") String userId);

        /**
         * Reward for a finished session, keyed like the session ranking.
         */
        @GET("/v1/exam_center/exams/{exam_id}/sessions/{session_id}/reward")
        Observable<UserRewardInfo> getUserReward(@Path("exam_id") String examId, @Path("session_id") String sessionId);
    }

    public interface ExamService {

        /**
         * The exam list takes no paging parameters, while exercises are paged by page and size;
         * both map into ExamList.
         */
        @GET("/v1/exams")
        Observable<ExamList> getExamList();

        @GET("/v1/exercises")
        Observable<ExamList> getExerciseList(@Query("page") int page, @Query("size") int size);
    }
}
