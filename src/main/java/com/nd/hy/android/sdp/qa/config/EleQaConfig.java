/*
 * Eagerly created singleton; reply permission depends only on the login state, and the context
 * argument is not read.
 */
package com.nd.hy.android.sdp.qa.config;

import android.content.Context;

import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;

/**
 * 问答的配置
 */
public final class EleQaConfig {

    private static final EleQaConfig INSTANCE = new EleQaConfig();

    private EleQaConfig() {
    }

    public static EleQaConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 登录的用户才能回答
     */
    public boolean isUserCanReply(Context context) {
        return UCManagerUtil.isUserLogin();
    }
}
