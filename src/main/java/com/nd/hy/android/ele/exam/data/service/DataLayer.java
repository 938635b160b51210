/*
 * Groups the three Retrofit service interfaces that DataLayerHelper builds on one RestAdapter, and
 * hands each out through a getter. Every method returns an rx Observable whose failure arrives
 * through onError as the Throwable from DataLayerHelper's error handler. Paths are relative to the
 * exam host endpoint.
 */
package com.nd.hy.android.ele.exam.data.service;

import com.nd.hy.android.ele.exam.data.model.ExamPaper;
import com.nd.hy.android.ele.exam.data.model.ExamRankingPageResult;
import com.nd.hy.android.ele.exam.data.model.UserAnswer;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamRanking;
import com.nd.hy.android.ele.exam.data.model.body.WrongQuestionBody;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 考试模块的数据层：考试（排行）、作答与错题服务
 */
public class DataLayer {

    /**
     * Final and set only in the constructor, so a DataLayer keeps the same three services for its
     * whole life.
     */
    private final ExamService mExamService;
    private final ProblemService mProblemService;
    private final WrongQuizService mWrongQuizService;

    public DataLayer(ExamService examService, ProblemService problemService, WrongQuizService wrongQuizService) {
        mExamService = examService;
        mProblemService = problemService;
        mWrongQuizService = wrongQuizService;
    }

    public ExamService getExamService() {
        return mExamService;
    }

    public ProblemService getProblemService() {
        return mProblemService;
    }

    public WrongQuizService getWrongQuizService() {
        return mWrongQuizService;
    }

    /**
     * Ranking queries on the exam service.
     */
    public interface ExamService {

        /**
         * Looks up a ranking entry by exam and session.
         */
        @GET("/v1/exams/{exam_id}/sessions/{session_id}/ranking")
        Observable<UserExamRanking> getChallengeUserRanking(@Path("exam_id") String examId, @Path("session_id") String sessionId);

        /**
         * Looks up a ranking entry by exam and user id instead of session.
         */
        @GET("/v1/exams/{exam_id}/users/{user_id}/ranking")
        Observable<UserExamRanking> getUserMaxScoreRanking(@Path("exam_id") String examId, @Path("user_id") String userId);

        /**
         * page, size and rank_index go out as query parameters; getExamRankingList(id, 0, 20, 1)
         * requests ...?page=0&size=20&rank_index=1.
         */
        @GET("/v1/exams/{exam_id}/rankings")
        Observable<ExamRankingPageResult> getExamRankingList(@Path("exam_id") String examId, @Query("page") int page,
                                                             @Query("size") int size, @Query("rank_index") int rankIndex);
    }

    /**
     * 作答：用户最近的一次作答（会话）、该次的试卷、答卷的保存与交卷
     */
    public interface ProblemService {

        /**
         * Takes no session id; its result supplies the session_id that the other ProblemService
         * calls need.
         */
        @GET("/v1/exams/{exam_id}/user_exam")
        Observable<UserExam> getLatestUserExam(@Path("exam_id") String examId);

        @GET("/v1/exams/{exam_id}/sessions/{session_id}/paper")
        Observable<ExamPaper> getPaper(@Path("exam_id") String examId, @Path("session_id") String sessionId);

        @GET("/v1/exams/{exam_id}/sessions/{session_id}/answers")
        Observable<List<UserAnswer>> getUserAnswers(@Path("exam_id") String examId, @Path("session_id") String sessionId);

        /**
         * Shares its path with getUserAnswers: the PUT sends the whole list as the body, and a
         * list comes back.
         */
        @PUT("/v1/exams/{exam_id}/sessions/{session_id}/answers")
        Observable<List<UserAnswer>> saveUserAnswers(@Path("exam_id") String examId, @Path("session_id") String sessionId,
                                                     @Body List<UserAnswer> userAnswers);

        @PUT("/v1/exams/{exam_id}/sessions/{session_id}/submit")
        Observable<UserExam> submitPaper(@Path("exam_id") String examId, @Path("session_id") String sessionId,
                                         @Body UserExam userExam);
    }

    /**
     * 错题本
     */
    public interface WrongQuizService {

        /**
         * The response type is declared as Object, so Jackson parses whatever JSON comes back into
         * maps, lists or plain values.
         */
        @POST("/v1/wrong_questions")
        Observable<Object> postWrongQuestions(@Body WrongQuestionBody body);
    }
}
