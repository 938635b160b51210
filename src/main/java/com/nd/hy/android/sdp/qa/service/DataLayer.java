/*
 * Wraps the question-and-answer REST API in RxJava observables behind one lazily built singleton.
 * getInstance builds the API proxy once with an error handler, so a failed call emits an
 * ErrorEntry carrying the HTTP status, the server's code and message, and the cause. QaService and
 * QaWebService are inner classes sharing that proxy; calls whose reply body is not needed map the
 * raw Response to a known id, and the like action chains a second request to refetch the reply.
 */
package com.nd.hy.android.sdp.qa.service;

import com.nd.hy.android.sdp.qa.service.api.QaApi;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.smartcan.frame.util.CloudRestAdapter;

import java.util.HashMap;
import java.util.Map;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * 问答的数据层：问答服务（getQaService）与问答页面服务（getQaWebService）。失败以 ErrorEntry 交出
 */
public class DataLayer {

    public static final String QA_HOST = "https://ele-qa.elearning.example";

    /**
     * Created on the first getInstance call under the class lock, then reused for the life of the
     * process.
     */
    private static DataLayer sInstance;

    private final QaApi mApi;
    private final QaService mQaService = new QaService();
    private final QaWebService mQaWebService = new QaWebService();

    private DataLayer(QaApi api) {
        mApi = api;
    }

    public static synchronized DataLayer getInstance() {
        if (sInstance == null) {
            sInstance = new DataLayer(CloudRestAdapter.builder(QA_HOST, "ele-qa")
                    .setErrorHandler(new ErrorHandler() {
                        @Override
                        public Throwable handleError(RetrofitError cause) {
                            // The Throwable returned here is what each API observable fails with,
                            // so subscribers can cast errors to ErrorEntry.
                            return toErrorEntry(cause);
                        }
                    })
                    .build()
                    .create(QaApi.class));
        }
        return sInstance;
    }

    /**
     * 错误体 {"code":..,"message":..} 的信息，没有时为 Retrofit 的信息
     */
    static ErrorEntry toErrorEntry(RetrofitError cause) {
        // Status 0 means no HTTP response came back, as with a network failure.
        int status = cause.getResponse() == null ? 0 : cause.getResponse().getStatus();
        String code = null;
        String message = cause.getMessage();
        // Any RuntimeException while reading the body, including a non-string code, leaves code
        // null and keeps the Retrofit message.
        try {
            Map<?, ?> body = (Map<?, ?>) cause.getBodyAs(Map.class);
            if (body != null) {
                // A 404 whose body is {"code":"X","message":"gone"} gives ErrorEntry(404, "X",
                // "gone", cause); a missing message key keeps the Retrofit message.
                code = (String) body.get("code");
                message = body.get("message") == null ? message : body.get("message").toString();
            }
        } catch (RuntimeException e) {
            // 错误体不是 JSON：用 Retrofit 的信息
        }
        return new ErrorEntry(status, code, message, cause);
    }

    public QaService getQaService() {
        return mQaService;
    }

    public QaWebService getQaWebService() {
        return mQaWebService;
    }

    private static Map<String, Object> body(String key, Object value) {
        // Returns a mutable HashMap so callers can add more fields, as createReply does.
        Map<String, Object> body = new HashMap<>();
        body.put(key, value);
        return body;
    }

    /**
     * 请求成功后交出 id
     */
    private static Func1<Response, String> toId(final String id) {
        return new Func1<Response, String>() {
            @Override
            public String call(Response response) {
                // The response body is ignored; success alone triggers the emission.
                return id;
            }
        };
    }

    /**
     * Non-static inner class, so it reaches the outer mApi; instances come from getQaService.
     */
    public class QaService {

        public Observable<QuestionList.QuestionItem> getQuestion(String questionId) {
            return mApi.getQuestion(questionId);
        }

        public Observable<String> editQuestion(CreateQuestionVo question) {
            // Emits the question id taken from the request object, not one read from the server.
            return mApi.editQuestion(question.getQuestionId(), question).map(toId(question.getQuestionId()));
        }

        public Observable<String> deleteQuestion(String questionId) {
            return mApi.deleteQuestion(questionId).map(toId(questionId));
        }

        public Observable<String> followQuestion(String questionId) {
            return mApi.followQuestion(questionId, body("question_id", questionId)).map(toId(questionId));
        }

        public Observable<String> cancleFollowQuestion(String questionId) {
            return mApi.cancelFollowQuestion(questionId).map(toId(questionId));
        }

        /**
         * @param page 页码，从 0 起
         */
        public Observable<QuestionReplyList> getReplyList(String questionId, int page, int size) {
            return mApi.getReplyList(questionId, page, size);
        }

        public Observable<String> createReply(String questionId, String content) {
            Map<String, Object> body = body("question_id", questionId);
            body.put("content", content);
            // Emits the question id given, not the id of the new reply.
            return mApi.createReply(body).map(toId(questionId));
        }

        public Observable<String> editReply(String replyId, String content) {
            return mApi.editReply(replyId, body("content", content)).map(toId(replyId));
        }

        public Observable<String> deleteReply(String replyId) {
            return mApi.deleteReply(replyId).map(toId(replyId));
        }

        /**
         * 赞或取消赞，之后交出服务端的这条回答（含赞数）
         */
        public Observable<QuestionReplyList.ReplyItem> answerLikeAction(final String replyId, boolean like) {
            return mApi.likeReply(replyId, body("like", like))
                    .flatMap(new Func1<Response, Observable<QuestionReplyList.ReplyItem>>() {
                        @Override
                        public Observable<QuestionReplyList.ReplyItem> call(Response response) {
                            // Runs only after the like request succeeds; a failure of either
                            // request ends the stream with its error.
                            return mApi.getReply(replyId);
                        }
                    });
        }

        public Observable<QuestionReplyList> getAnswerReplyList(String replyId, int page, int size) {
            return mApi.getAnswerReplyList(replyId, page, size);
        }

        public Observable<String> createAnswerReply(String replyId, String content) {
            Map<String, Object> body = body("reply_id", replyId);
            body.put("content", content);
            // Emits the parent reply id given, not the id of the new answer reply.
            return mApi.createAnswerReply(body).map(toId(replyId));
        }
    }

    public class QaWebService {

        /**
         * @param accept true 采纳，false 取消采纳
         */
        public Observable<QuestionReplyList.ReplyItem> adopteAnswer(String replyId, boolean accept) {
            // Unlike the other calls, this returns the API's typed reply item directly instead of
            // mapping a Response.
            return mApi.acceptReply(replyId, body("accept", accept));
        }
    }
}
