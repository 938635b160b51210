/*
 * Builds one shared Retrofit RestAdapter pointed at EXP_HOST and turns it into typed HTTP clients
 * for periodic exams, question resources, answer saving and submission, marking results, PK and
 * wrong questions. Callers get the lazily created singleton from getInstance and then ask it for
 * one service object. Every endpoint returns an RxJava Observable, so no request is sent until
 * something subscribes. The wrong-question client is the only one that is wrapped:
 * WqGatewayService holds the generated WqGatewayApi and adds a method that flattens a
 * QuestionQueryParam into query strings. All service objects are created once in the constructor
 * and shared by every caller.
 */
package com.nd.ele.android.exp.data.service;

import android.text.TextUtils;

import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkInfo;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkShareLink;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.smartcan.frame.util.CloudRestAdapter;

import java.util.List;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.http.Body;
import retrofit.http.EncodedQuery;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 作答播放器的数据层：续学考试、题目资源、错题本、作答与批改、PK 服务（Retrofit，地址经云端设置解析）
 */
public class DataLayer {

    /**
     * Base URL given to the adapter builder. Every path in the interfaces below is resolved
     * against it.
     */
    public static final String EXP_HOST = "https://exp-api.elearning.example";

    /**
     * Created on the first getInstance call and never reset, so every service object lives for the
     * life of the process.
     */
    private static DataLayer sInstance;

    private final PeriodService mPeriodService;
    private final ResourceGatewayService mResourceGatewayService;
    private final WqGatewayService mWqGatewayService;
    private final AnswerService mAnswerService;
    private final MarkService mMarkService;
    private final PkService mPkService;
    private final PkGatewayService mPkGatewayService;

    /**
     * Private, so getInstance is the only way in. Each create call builds a proxy whose method
     * annotations define the HTTP request.
     */
    private DataLayer(RestAdapter adapter) {
        mPeriodService = adapter.create(PeriodService.class);
        mResourceGatewayService = adapter.create(ResourceGatewayService.class);
        // Only the wrong-question API is wrapped. Its paged query needs list fields joined into
        // strings before the generated method can take them.
        mWqGatewayService = new WqGatewayService(adapter.create(WqGatewayApi.class));
        mAnswerService = adapter.create(AnswerService.class);
        mMarkService = adapter.create(MarkService.class);
        mPkService = adapter.create(PkService.class);
        mPkGatewayService = adapter.create(PkGatewayService.class);
    }

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and build two
     * adapters.
     */
    public static synchronized DataLayer getInstance() {
        if (sInstance == null) {
            sInstance = new DataLayer(CloudRestAdapter.builder(EXP_HOST, "e-exp").build());
        }
        return sInstance;
    }

    public PeriodService getPeriodService() {
        return mPeriodService;
    }

    public ResourceGatewayService getResourceGatewayService() {
        return mResourceGatewayService;
    }

    public WqGatewayService getWqGatewayService() {
        return mWqGatewayService;
    }

    public AnswerService getAnswerService() {
        return mAnswerService;
    }

    public MarkService getMarkService() {
        return mMarkService;
    }

    public PkService getPkService() {
        return mPkService;
    }

    public PkGatewayService getPkGatewayService() {
        return mPkGatewayService;
    }

    /**
     * 续学考试：filter、order 为已编码的查询串
     */
    public interface PeriodService {
        /**
         * The filter and order values go into the URL without encoding, so the caller must pass
         * strings that are already URL-encoded. The offset and limit values are encoded as usual.
         */
        @GET("/v1/periodic_exams")
        Observable<PagerContainer<PeriodicExam>> getPeriodicExam(@EncodedQuery("filter") String filter, @Query("offset") int offset,
                                                                 @Query("limit") int limit, @EncodedQuery("order") String order);
    }

    /**
     * 题目资源
     */
    public interface ResourceGatewayService {
        /**
         * Fetches one question by id. The id is inserted into the path and URL-encoded by
         * Retrofit.
         */
        @GET("/v1/questions/{question_id}")
        Observable<Question> getQuestion(@Path("question_id") String questionId);

        /**
         * @param ids {"ids": [题目 id...]}
         */
        @POST("/v1/questions/actions/query")
        Observable<PagerContainer<Question>> getQuestions(@Body Map<String, List<String>> ids);
    }

    /**
     * 作答的保存与交卷
     */
    public interface AnswerService {
        /**
         * PUT to a fixed answer path, so sending the same answer again overwrites it instead of
         * creating a second one.
         */
        @PUT("/v1/user_paper_answers/{user_paper_answer_id}/answers/{answer_id}")
        Observable<UserAnswerInfo> submitAnswer(@Path("user_paper_answer_id") String userPaperAnswerId,
                                                @Path("answer_id") String answerId, @Body UserAnswerInfo userAnswerInfo);

        /**
         * Submits the whole paper for the given answer-sheet id and returns the server's copy of
         * the sheet.
         */
        @PUT("/v1/user_paper_answers/{user_paper_answer_id}/submit")
        Observable<UserPaperAnswer> submitPaper(@Path("user_paper_answer_id") String userPaperAnswerId,
                                                @Body UserPaperAnswer userPaperAnswer);
    }

    /**
     * 批改结果
     */
    public interface MarkService {
        /**
         * Reads the marking for one answer of a sheet. Both ids are path segments.
         */
        @GET("/v1/user_paper_answers/{user_paper_answer_id}/answers/{answer_id}/mark")
        Observable<UserQuestionMark> getUserQuestionMarkForMock(@Path("user_paper_answer_id") String userPaperAnswerId,
                                                                @Path("answer_id") String answerId);
    }

    /**
     * PK：列表（filter、order 为已编码的查询串）、分享链接，开始一次刷分作答或对一个对手的挑战
     */
    public interface PkService {
        /**
         * Paged PK list. As with periodic exams, filter and order must already be encoded.
         */
        @GET("/v1/pks")
        Observable<PagerContainer<PkInfo>> getPks(@EncodedQuery("filter") String filter, @Query("offset") int offset,
                                                  @Query("limit") int limit, @EncodedQuery("order") String order);

        @GET("/v1/pks/{pk_id}/share_link")
        Observable<PkShareLink> getPkShareLink(@Path("pk_id") String pkId);

        /**
         * The body map is sent as the JSON object of the request.
         */
        @POST("/v1/pks/{pk_id}/answers")
        Observable<PkAnswer> startAnswer(@Path("pk_id") String pkId, @Body Map<String, String> body);

        /**
         * @param body {"rival_id": 对手的用户 id}
         */
        @POST("/v1/pks/{pk_id}/challenges")
        Observable<PkRecord> startChallenge(@Path("pk_id") String pkId, @Body Map<String, String> body);
    }

    /**
     * PK 的详情、用户战绩、随机对手、对战记录、作答结果与项目的模块设置
     */
    public interface PkGatewayService {
        /**
         * The project id is an int, so it is always sent.
         */
        @GET("/v1/module_settings")
        Observable<ModuleSettings> getModuleSettings(@Query("project_id") int projectId);

        @GET("/v1/pks/{pk_id}/detail")
        Observable<PkDetailV2> getPkDetail(@Path("pk_id") String pkId);

        @GET("/v1/pks/{pk_id}/users/{user_id}")
        Observable<PkUser> getPkUser(@Path("pk_id") String pkId, @Path("user_id") String userId);

        /**
         * Returns a plain list, with no paging wrapper. Each subscription sends a new request,
         * which is what lets the random-match page ask for a fresh batch.
         */
        @GET("/v1/pks/{pk_id}/random_users")
        Observable<List<PkRandomUser>> getRandomUsers(@Path("pk_id") String pkId);

        /**
         * Paged by offset and limit. Unlike the PK list, it takes no filter or order.
         */
        @GET("/v1/pks/{pk_id}/records")
        Observable<PagerContainer<PkRecord>> getPkRecords(@Path("pk_id") String pkId, @Query("offset") int offset,
                                                          @Query("limit") int limit);

        /**
         * @param latestAnswerTime 用户最后作答的时间，结果须批改到它之后；null 不发
         */
        @GET("/v1/pk_records/{record_id}")
        Observable<PkRecord> getPkRecord(@Path("record_id") String recordId, @Query("latest_answer_time") Long latestAnswerTime);

        /**
         * Like getPkRecord, a null latestAnswerTime leaves out the query parameter, because
         * Retrofit drops null query values.
         */
        @GET("/v1/pks/{pk_id}/answers/{session_id}/result")
        Observable<PkAnswerResult> getPkAnswerResult(@Path("pk_id") String pkId, @Path("session_id") String sessionId,
                                                     @Query("latest_answer_time") Long latestAnswerTime);
    }

    /**
     * Raw wrong-question endpoints. Callers reach them through WqGatewayService.getApi, except for
     * the paged list, which has a joining helper.
     */
    public interface WqGatewayApi {
        /**
         * The sort and tags parameters are single strings. Null drops them, but page and size are
         * ints and are always sent.
         */
        @GET("/v1/wrong_questions")
        Observable<PagerResultWrongQuestion> getWrongQuestions(@Query("user_id") String userId, @Query("page") int page,
                                                               @Query("size") int size, @Query("sort") String sort,
                                                               @Query("tags") String tags);

        @GET("/v1/wrong_questions/{wrong_question_id}")
        Observable<WrongQuestion> getWrongQuestion(@Path("wrong_question_id") String wrongQuestionId);

        @PUT("/v1/wrong_questions/{wrong_question_id}")
        Observable<WrongQuestion> updateWrongQuestion(@Path("wrong_question_id") String wrongQuestionId, @Body WrongQuestion wrongQuestion);

        /**
         * The tag type goes in the path and selects which statistic is returned. The Boolean flags
         * and the string filters are left out when null. Question types and tags must already be
         * joined into one string by the caller.
         */
        @GET("/v1/wrong_questions/stats/{tag_type}")
        Observable<List<TagStat>> getTagStats(@Path("tag_type") String tagType, @Query("user_id") String userId,
                                              @Query("parent") String parent, @Query("mastered") Boolean mastered,
                                              @Query("mark_key") Boolean markKey, @Query("question_types") String questionTypes,
                                              @Query("tags") String tags);

        @GET("/v1/wrong_question_reasons")
        Observable<List<UserTag>> getWrongReasons(@Query("user_id") String userId);

        /**
         * PUT with the session id in the path, so the caller chooses the id of the session it
         * creates.
         */
        @PUT("/v1/wrong_question_sessions/{session_id}")
        Observable<UserExamSession> createSession(@Path("session_id") String sessionId, @Body UserExamSession session);

        @GET("/v1/wrong_question_sessions/{session_id}")
        Observable<UserExamSession> getSession(@Path("session_id") String sessionId);
    }

    /**
     * 错题本：错题的分页查询（条件展开为查询参数）与错题、错因、统计、重做会话
     */
    public static class WqGatewayService {

        /**
         * Generated client that every request of this wrapper goes through.
         */
        private final WqGatewayApi mApi;

        /**
         * Package-private, so only DataLayer creates it, with the API built from the shared
         * adapter.
         */
        WqGatewayService(WqGatewayApi api) {
            mApi = api;
        }

        public WqGatewayApi getApi() {
            return mApi;
        }

        /**
         * sort 为 "字段 方向" 以逗号相连，tags 为 "类型:值" 以逗号相连；没有的条件不发
         */
        public Observable<PagerResultWrongQuestion> getWrongQuestions(QuestionQueryParam param) {
            // TextUtils.join calls toString on each element. For example, two sort entries "a
            // desc" and "b asc" give "a desc,b asc". A null or empty list gives null, so no sort
            // parameter is sent.
            String sort = param.getSortParams() == null || param.getSortParams().isEmpty()
                    ? null : TextUtils.join(",", param.getSortParams());
            // Tags are joined the same way, for example "t1:x" and "t2:y" give "t1:x,t2:y". An
            // empty list is treated like null and is left out of the URL.
            String tags = param.getQuestionTags() == null || param.getQuestionTags().isEmpty()
                    ? null : TextUtils.join(",", param.getQuestionTags());
            // Page number and page size are passed through unchanged, with no range checks.
            return mApi.getWrongQuestions(param.getUserId(), param.getPageNo(), param.getPageSize(), sort, tags);
        }
    }
}
