/*
 * Retrofit client for the reminder service: Api declares each endpoint relative to REMIND_HOST,
 * and api() builds the implementation once and hands the same instance to every caller.
 */
package com.nd.android.im.remind.sdk.basicService;

import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.smartcan.frame.util.CloudRestAdapter;

import java.util.List;
import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import rx.Observable;

/**
 * 提醒服务：提醒的增删改查、其修改历史、图片的上传会话与收到的闹钟
 */
public final class RemindService {
    private static final String REMIND_HOST = "https://im-remind.example/v0.1";
    private static Api sApi;

    public interface Api {
        @POST("/reminds")
        Observable<RemindSettingBean> create(@Body RemindSettingBean remind);

        @GET("/reminds/{remind_id}")
        Observable<RemindSettingBean> get(@Path("remind_id") String remindId);

        @PUT("/reminds/{remind_id}")
        Observable<Response> modify(@Path("remind_id") String remindId, @Body RemindSettingBean remind);

        @DELETE("/reminds/{remind_id}")
        Observable<Response> delete(@Path("remind_id") String remindId);

        /**
         * @return {"items":[{"time":..,"content":..}]}
         */
        @GET("/reminds/{remind_id}/histories")
        Observable<Map<String, List<Map<String, Object>>>> getHistories(@Path("remind_id") String remindId);

        @GET("/reminds/session")
        Observable<CSSession> getUploadSession();

        /**
         * Alarms are read by their own alarm_id, separately from reminds.
         */
        @GET("/alarms/{alarm_id}")
        Observable<BaseReceiveAlarm> getAlarm(@Path("alarm_id") String alarmId);
    }

    private RemindService() {
    }

    public static synchronized Api api() {
        // synchronized lazy init builds the adapter on the first call, so concurrent first callers
        // still share one instance.
        if (sApi == null) {
            sApi = CloudRestAdapter.builder(REMIND_HOST, "im-remind").build().create(Api.class);
        }
        return sApi;
    }
}
