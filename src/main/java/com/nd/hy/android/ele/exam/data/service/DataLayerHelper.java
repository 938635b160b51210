package com.nd.hy.android.ele.exam.data.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.frame.util.CloudHost;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * 数据层的唯一实例：Retrofit 服务指向考试服务的地址（经云端设置解析）
 */
public enum DataLayerHelper {
    INSTANCE;

    public static final String EXAM_HOST = "https://exam-api.elearning.example";

    private DataLayer mDataLayer;

    public synchronized DataLayer getDataLayer() {
        if (mDataLayer == null) {
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(new Endpoint() {
                        @Override
                        public String getUrl() {
                            String url = CloudHost.resolve(EXAM_HOST);
                            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
                        }

                        @Override
                        public String getName() {
                            return "e-exam";
                        }
                    })
                    .setConverter(new JacksonConverter(new ObjectMapper()
                            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)))
                    .build();
            mDataLayer = new DataLayer(adapter.create(DataLayer.ExamService.class));
        }
        return mDataLayer;
    }
}
