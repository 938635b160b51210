/*
 * Retrofit 1.9 declarations of the my-study REST endpoints, each returning an rx Observable that
 * sends its request on subscription. The stores supply the current user id or the configured
 * project id for the path, and most of them pass results through LocalCopy. String and Integer
 * query values that are null are dropped, but int query values are always sent.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.ResourceTypeVo;
import com.nd.hy.android.elearning.mystudy.module.SettingSwitch;
import com.nd.hy.android.elearning.mystudy.module.StudyRankVo;
import com.nd.hy.android.elearning.mystudy.module.StudyStatisticsVo;
import com.nd.hy.android.elearning.mystudy.module.UserTaskResult;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 我的学习服务（Retrofit 1.9）；不传的（null）查询参数不发送
 */
public interface MyStudyService {

    /**
     * The stores always pass the current user's id in the path.
     */
    @GET("/v1/users/{user_id}/study_statistics")
    Observable<StudyStatisticsVo> getStudyStatistics(@Path("user_id") String userId);

    @GET("/v1/users/{user_id}/study_rank")
    Observable<StudyRankVo> getStudyRank(@Path("user_id") String userId);

    /**
     * Scoped by project; MyStudyStore passes the configured project id.
     */
    @GET("/v1/projects/{project_id}/module_settings")
    Observable<EleModuleSettings> getModuleSettings(@Path("project_id") String projectId);

    /**
     * Both path parts are needed, and MyStudyStore keeps each result under "channel/" plus the
     * channel type.
     */
    @GET("/v1/projects/{project_id}/channels/{channel_type}/setting")
    Observable<EleChannelSetting> getChannelSetting(@Path("project_id") String projectId, @Path("channel_type") String channelType);

    /**
     * The body is a bare JSON array, read as a List.
     */
    @GET("/v1/projects/{project_id}/setting_switches")
    Observable<List<SettingSwitch>> getSettingSwitches(@Path("project_id") String projectId);

    /**
     * @param status 0：学习中，1：已完成
     */
    @GET("/v1/users/{user_id}/study_tasks")
    Observable<UserTaskResult> getTasks(@Path("user_id") String userId, @Query("status") int status,
                                        @Query("offset") int offset, @Query("limit") int limit);

    /**
     * MyStudyStatusCountVoStore calls this and keeps the result under "status_count".
     */
    @GET("/v1/users/{user_id}/study_status_count")
    Observable<MyStudyStatusCountVo> getStatusCount(@Path("user_id") String userId);

    /**
     * page and size are ints and always sent; unitBusinessType and status are dropped when null.
     */
    @GET("/v1/users/{user_id}/required_units")
    Observable<PagerResultUserStudyUnitVo> getRequiredUnits(@Path("user_id") String userId, @Query("page") int page,
                                                            @Query("size") int size, @Query("unit_business_type") String unitBusinessType,
                                                            @Query("status") String status);

    /**
     * @param status 单元状态，多个以逗号分隔
     */
    @GET("/v1/users/{user_id}/study_units")
    Observable<PagerResultUserStudyUnitVo> getStudyUnits(@Path("user_id") String userId, @Query("status") String status,
                                                         @Query("group") String group, @Query("unit_business_type") String unitBusinessType,
                                                         @Query("page") int page, @Query("size") int size);

    /**
     * status is an int here, so it is always sent, unlike the string statuses of the unit queries.
     */
    @GET("/v1/users/{user_id}/registrations")
    Observable<PagerResultRegistrations> getRegistrations(@Path("user_id") String userId, @Query("status") int status,
                                                          @Query("page") int page, @Query("size") int size);

    /**
     * @param objectType StudyTypeItem 的类型，3 为其他
     */
    @DELETE("/v1/users/{user_id}/registrations/{unit_id}")
    Observable<Response> cancelRegistration(@Path("user_id") String userId, @Path("unit_id") String unitId,
                                            @Query("object_type") Integer objectType);

    /**
     * The only endpoint here with no user or project path value.
     */
    @GET("/v1/resource_types")
    Observable<List<ResourceTypeVo>> getResourceTypes();

    /**
     * offset is always sent, and ContinueStudyStore also uses it in its key.
     */
    @GET("/v1/users/{user_id}/continue_study")
    Observable<EleContinueStudyInfo> getContinueStudy(@Path("user_id") String userId, @Query("offset") int offset);
}
