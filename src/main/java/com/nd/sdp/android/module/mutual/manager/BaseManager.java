package com.nd.sdp.android.module.mutual.manager;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.smartcan.frame.util.CloudHost;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;
import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * 互通框架的学习平台服务（Retrofit 1.9）：服务地址经云端设置解析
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
            sBizApi = new RestAdapter.Builder()
                    .setEndpoint(new Endpoint() {
                        @Override
                        public String getUrl() {
                            String url = CloudHost.resolve(ElearningConfigs.ELEARNING_HOST);
                            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
                        }

                        @Override
                        public String getName() {
                            return "elearning";
                        }
                    })
                    .setConverter(new JacksonConverter(new ObjectMapper()
                            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)))
                    .build()
                    .create(BizApi.class);
        }
        return sBizApi;
    }
}
