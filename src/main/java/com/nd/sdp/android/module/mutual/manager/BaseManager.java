/*
 * Holds one lazily created Retrofit API for this module. getBizApi builds it on the first call
 * under the class lock, so concurrent callers share one instance. Its single call returns the
 * project's study types as an Observable.
 */
package com.nd.sdp.android.module.mutual.manager;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * 互通框架的学习平台服务（Retrofit 1.9）：同我的学习服务，在学习平台的服务地址上（经云端设置解析）
 */
public final class BaseManager {

    private static BizApi sBizApi;

    private BaseManager() {
    }

    public interface BizApi {

        /** 项目开放的学习类型（频道） */
        @GET("/v1/projects/{project_id}/study_types")
        Observable<ProjectStudyTypes> getChannels(@Path("project_id") long projectId);
    }

    public static synchronized BizApi getBizApi() {
        if (sBizApi == null) {
            sBizApi = ClientApi.create(BizApi.class, "elearning");
        }
        return sBizApi;
    }
}
