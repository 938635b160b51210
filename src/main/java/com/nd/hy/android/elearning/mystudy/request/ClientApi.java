/*
 * Builds Retrofit services that point at the e-learning host, using Jackson set to ignore unknown
 * fields. getService creates one MyStudyService on first use and returns it to every later caller.
 */
package com.nd.hy.android.elearning.mystudy.request;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.smartcan.frame.util.CloudHost;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * 我的学习服务的客户端：学习平台的服务地址经云端设置解析
 */
public final class ClientApi {

    private static MyStudyService sService;

    private ClientApi() {
    }

    /**
     * Synchronized so that concurrent first calls create only one service.
     */
    public static synchronized MyStudyService getService() {
        if (sService == null) {
            // The name passed here is what the endpoint's getName returns.
            sService = create(MyStudyService.class, "ele-my-study");
        }
        return sService;
    }

    /**
     * @return 学习平台服务地址上的 Retrofit 服务（学习首页的频道服务同此）
     */
    public static <T> T create(Class<T> service, final String name) {
        return new RestAdapter.Builder()
                .setEndpoint(new Endpoint() {
                    @Override
                    public String getUrl() {
                        // The host is resolved inside getUrl rather than once at build time, so it
                        // is looked up whenever Retrofit asks for the URL.
                        String url = CloudHost.resolve(ElearningConfigs.ELEARNING_HOST);
                        // Removes one trailing slash because every path starts with "/"; for
                        // example "host/" becomes "host", so "/v1/..." is not joined as "//v1".
                        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
                    }

                    @Override
                    public String getName() {
                        return name;
                    }
                })
                .setConverter(new JacksonConverter(new ObjectMapper()
                        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)))
                .build()
                .create(service);
    }
}
