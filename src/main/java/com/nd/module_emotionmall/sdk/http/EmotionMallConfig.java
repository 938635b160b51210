/*
 * Holds the mall service base URL in one shared instance. The URL stays null until set, and
 * SdkInitializer fills in MALL_SERVER when it is empty.
 */
package com.nd.module_emotionmall.sdk.http;

/**
 * 表情商城服务的地址；请求经云服务设置发往服务
 */
public final class EmotionMallConfig {

    /**
     * Default used when no other base URL has been set.
     */
    public static final String MALL_SERVER = "https://emotion-mall.example/v0.1";

    private static final EmotionMallConfig INSTANCE = new EmotionMallConfig();

    private String mBaseUrl;

    private EmotionMallConfig() {
    }

    public static EmotionMallConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }
}
