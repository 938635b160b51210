/*
 * Holds the two REST clients as a single enum instance, each built once on first use with the
 * user-credential client. An error handler turns HTTP failures whose JSON body carries a code into
 * ErrorEntry. Every other failure passes through as the original RetrofitError.
 */
package com.nd.ele.exercise.service.impl;

import com.nd.ele.exercise.service.protocol.ApiClient;
import com.nd.ele.exercise.service.protocol.ErrorEntry;
import com.nd.ele.exercise.service.protocol.GatewayClient;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.frame.util.CloudRestAdapter;

import java.util.Map;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * 练习的服务与网关客户端（地址经云端设置解析，带用户凭证）；服务答复的失败信息（code、message）成为 ErrorEntry
 */
public enum ServiceManager {

    INSTANCE;

    public static final String API_HOST = "https://ele-exercise-api.elearning.example";
    public static final String GATEWAY_HOST = "https://ele-exercise-gateway.elearning.example";

    private ApiClient mApiClient;
    private GatewayClient mGatewayClient;

    /**
     * Synchronized lazy creation, so concurrent first calls still build only one client; the
     * gateway getter below works the same way.
     */
    public synchronized ApiClient getApiClient() {
        if (mApiClient == null) {
            mApiClient = create(API_HOST, "exercise-api", ApiClient.class);
        }
        return mApiClient;
    }

    public synchronized GatewayClient getGatewayClient() {
        if (mGatewayClient == null) {
            mGatewayClient = create(GATEWAY_HOST, "exercise-gateway", GatewayClient.class);
        }
        return mGatewayClient;
    }

    /**
     * Both clients share this builder, which differs only in host, service name and interface.
     */
    private static <T> T create(String host, String name, Class<T> api) {
        return CloudRestAdapter.builder(host, name)
                .setClient(new UcClient())
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        // Network, conversion and unexpected errors have no service body, so only
                        // the HTTP kind is inspected.
                        if (cause.getKind() == RetrofitError.Kind.HTTP) {
                            try {
                                // If the body is not a JSON object, or its message is not a
                                // string, the RuntimeException thrown here is caught and the raw
                                // error is returned. A numeric code such as 400 becomes the string
                                // "400".
                                Map body = (Map) cause.getBodyAs(Map.class);
                                if (body != null && body.get("code") != null) {
                                    return new ErrorEntry(String.valueOf(body.get("code")), (String) body.get("message"));
                                }
                            } catch (RuntimeException e) {
                                // 应答不是失败信息
                            }
                        }
                        return cause;
                    }
                })
                .build()
                .create(api);
    }
}
