/*
 * Declares the question-and-answer REST endpoints as a Retrofit 1.9 interface. Each call returns
 * an RxJava Observable, so nothing is sent until something subscribes. Questions are addressed by
 * question_id and replies by reply_id in the path. Writes send either a CreateQuestionVo or a
 * free-form map as the JSON body, and most writes hand back the raw Response instead of a parsed
 * model.
 */
package com.nd.hy.android.sdp.qa.service.api;

import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 问答服务（Retrofit 1.9）
 */
public interface QaApi {

    @GET("/v1/questions/{question_id}")
    Observable<QuestionList.QuestionItem> getQuestion(@Path("question_id") String questionId);

    @PUT("/v1/questions/{question_id}")
    Observable<Response> editQuestion(@Path("question_id") String questionId, @Body CreateQuestionVo body);

    @DELETE("/v1/questions/{question_id}")
    Observable<Response> deleteQuestion(@Path("question_id") String questionId);

    @PUT("/v1/questions/{question_id}/follow")
    Observable<Response> followQuestion(@Path("question_id") String questionId, @Body Map<String, Object> body);

    @DELETE("/v1/questions/{question_id}/follow")
    Observable<Response> cancelFollowQuestion(@Path("question_id") String questionId);

    /**
     * page and size become query parameters; the total in the result is the overall count of
     * replies, not the size of this page.
     */
    @GET("/v1/questions/{question_id}/replies")
    Observable<QuestionReplyList> getReplyList(@Path("question_id") String questionId, @Query("page") int page, @Query("size") int size);

    @POST("/v1/replies")
    Observable<Response> createReply(@Body Map<String, Object> body);

    @GET("/v1/replies/{reply_id}")
    Observable<QuestionReplyList.ReplyItem> getReply(@Path("reply_id") String replyId);

    @PUT("/v1/replies/{reply_id}")
    Observable<Response> editReply(@Path("reply_id") String replyId, @Body Map<String, Object> body);

    @DELETE("/v1/replies/{reply_id}")
    Observable<Response> deleteReply(@Path("reply_id") String replyId);

    @PUT("/v1/replies/{reply_id}/like")
    Observable<Response> likeReply(@Path("reply_id") String replyId, @Body Map<String, Object> body);

    /**
     * Unlike the other reply writes, accepting returns the updated reply parsed as a ReplyItem, so
     * its accepted value can be read straight from the response.
     */
    @PUT("/v1/replies/{reply_id}/accept")
    Observable<QuestionReplyList.ReplyItem> acceptReply(@Path("reply_id") String replyId, @Body Map<String, Object> body);

    @GET("/v1/replies/{reply_id}/answer_replies")
    Observable<QuestionReplyList> getAnswerReplyList(@Path("reply_id") String replyId, @Query("page") int page, @Query("size") int size);

    @POST("/v1/answer_replies")
    Observable<Response> createAnswerReply(@Body Map<String, Object> body);
}
