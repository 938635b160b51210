package com.nd.hy.android.ele.exam.data.service;

import com.nd.hy.android.ele.exam.data.model.ExamRankingPageResult;
import com.nd.hy.android.ele.exam.data.model.UserExamRanking;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 考试模块的数据层
 */
public class DataLayer {

    private final ExamService mExamService;

    public DataLayer(ExamService examService) {
        mExamService = examService;
    }

    public ExamService getExamService() {
        return mExamService;
    }

    public interface ExamService {

        @GET("/v1/exams/{exam_id}/sessions/{session_id}/ranking")
        Observable<UserExamRanking> getChallengeUserRanking(@Path("exam_id") String examId, @Path("session_id") String sessionId);

        @GET("/v1/exams/{exam_id}/users/{user_id}/ranking")
        Observable<UserExamRanking> getUserMaxScoreRanking(@Path("exam_id") String examId, @Path("user_id") String userId);

        @GET("/v1/exams/{exam_id}/rankings")
        Observable<ExamRankingPageResult> getExamRankingList(@Path("exam_id") String examId, @Query("page") int page,
                                                             @Query("size") int size, @Query("rank_index") int rankIndex);
    }
}
