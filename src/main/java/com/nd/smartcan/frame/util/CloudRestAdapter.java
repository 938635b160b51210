/*
 * Builds a Retrofit RestAdapter.Builder whose endpoint follows the cloud host setting and whose
 * converter is Jackson. Callers add anything else, such as the request interceptor and log level,
 * before build().
 */
package com.nd.smartcan.frame.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * Retrofit 1.9 的 RestAdapter：服务地址经云端设置（CloudHost）解析，Jackson 转换并略过未知字段
 */
public final class CloudRestAdapter {

    private CloudRestAdapter() {
    }

    public static RestAdapter.Builder builder(final String host, final String name) {
        return new RestAdapter.Builder()
                .setEndpoint(new Endpoint() {
                    @Override
                    public String getUrl() {
                        // Resolved on every call, so a later change to the cloud.host property
                        // applies to requests made after it.
                        String url = CloudHost.resolve(host);
                        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
                    }

                    @Override
                    public String getName() {
                        return name;
                    }
                })
                .setConverter(new JacksonConverter(new ObjectMapper()
                        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)));
    }
}
