/*
 * Lazily builds one shared DataLayer, backed by two Retrofit services that come from a single
 * RestAdapter using a lenient Jackson converter. The enum's single constant holds it, so every
 * caller of getDataLayer or getExamCenterService gets the same instance.
 */
package com.nd.hy.android.e.exam.center.main.view.inject;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.smartcan.frame.util.CloudHost;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * 数据层的唯一实例：Retrofit 服务指向测评中心的服务地址（经云端设置解析）
 */
public enum DataLayerHelper {
    INSTANCE;

    public static final String EXAM_CENTER_HOST = "https://exam-center.elearning.example";

    private DataLayer mDataLayer;

    /**
     * Synchronized so that two threads arriving before the first build cannot both create a
     * DataLayer; later calls return the cached one.
     */
    public synchronized DataLayer getDataLayer() {
        if (mDataLayer == null) {
            // Unknown JSON fields are ignored instead of failing the whole response.
            ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(new Endpoint() {
                        @Override
                        public String getUrl() {
                            // Retrofit reads the base URL from this method rather than from a
                            // fixed string, so the address is run through CloudHost.resolve when
                            // asked for; a trailing slash is then dropped, e.g. a result ending in
                            // "/" loses that one character.
                            String url = CloudHost.resolve(EXAM_CENTER_HOST);
                            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
                        }

                        @Override
                        public String getName() {
                            return "exam-center";
                        }
                    })
                    .setConverter(new JacksonConverter(mapper))
                    .build();
            mDataLayer = new DataLayer(adapter.create(DataLayer.ExamCenterService.class),
                    adapter.create(DataLayer.ExamService.class));
        }
        return mDataLayer;
    }

    public DataLayer.ExamCenterService getExamCenterService() {
        return getDataLayer().getExamCenterService();
    }
}
