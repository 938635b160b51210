/*
 * Makes sure the mall config has a base URL before requests are built.
 */
package com.nd.module_emotionmall.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_emotionmall.sdk.http.EmotionMallConfig;

/**
 * 表情商城 SDK 的初始化：未设置服务地址时用商城服务的地址
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Context context) {
        EmotionMallConfig config = EmotionMallConfig.getInstance();
        // An address set earlier is kept. Only a null or empty one is replaced with MALL_SERVER.
        if (TextUtils.isEmpty(config.getBaseUrl())) {
            config.setBaseUrl(EmotionMallConfig.MALL_SERVER);
        }
    }
}
