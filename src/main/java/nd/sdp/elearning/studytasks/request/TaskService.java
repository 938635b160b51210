/*
 * Declares the task service's REST calls for Retrofit 1.x. Each call returns an RxJava Observable,
 * so no request is sent until it is subscribed. Paths are appended to the endpoint from ClientApi.
 */
package nd.sdp.elearning.studytasks.request;

import java.util.List;
import java.util.Map;

import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo;
import nd.sdp.elearning.studytasks.module.RecommendsBannerVo;
import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.module.UserTaskVo;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 学习任务服务（Retrofit 1.9）
 */
public interface TaskService {

    /**
     * @param status 1：进行中，0：已结束
     */
    @GET("/v1/users/{user_id}/tasks")
    Observable<PagerResultUserTaskVo> getUserTasks(@Path("user_id") String userId, @Query("status") int status,
                                                   @Query("offset") int offset, @Query("limit") int limit);

    @GET("/v1/user_tasks/{user_task_id}")
    Observable<UserTaskVo> getUserTask(@Path("user_task_id") String userTaskId);

    @GET("/v1/user_tasks/{user_task_id}/sub_tasks")
    Observable<List<UserSubTaskVo>> getUserSubTasks(@Path("user_task_id") String userTaskId);

    /**
     * Returns the raw Retrofit response; SetTaskReadStatusStore sends {is_read: 1} here and throws
     * the response away.
     */
    @PUT("/v1/user_tasks/{user_task_id}/read_status")
    Observable<Response> setReadStatus(@Path("user_task_id") String userTaskId, @Body Map<String, Object> body);

    @GET("/v1/recommends/task_banners")
    Observable<RecommendsBannerVo> getTaskBanners();
}
