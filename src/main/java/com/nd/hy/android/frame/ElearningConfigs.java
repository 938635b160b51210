package com.nd.hy.android.frame;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.IOException;

/**
 * 学习平台的公共配置：项目标识取自应用环境 "elearning_project_id"，排行榜配置与应用密钥取自学习平台服务
 */
public final class ElearningConfigs {

    public static final String ELEARNING_HOST = "https://elearning-api.example";
    public static final String RANK_CONFIGS_PATH = "/v1/projects/rank_configs";
    public static final String APP_KEY_PATH = "/v1/configs/app_key";

    private static RankConfigs sRankConfigs;
    private static String sAppKey;

    private ElearningConfigs() {
    }

    public static String getProjectId() {
        return AppFactory.instance().getEnvironment("elearning_project_id", "0");
    }

    /**
     * 同步读取排行榜配置（首次成功后缓存），不可在主线程调用
     */
    public static synchronized RankConfigs getSyncRankConfigs() {
        if (sRankConfigs == null) {
            try {
                sRankConfigs = new ObjectMapper().readValue(CloudHost.get(ELEARNING_HOST + RANK_CONFIGS_PATH), RankConfigs.class);
            } catch (IOException e) {
                Ln.e(e, "rank configs");
            }
        }
        return sRankConfigs;
    }

    /**
     * 同步读取应用的学习平台密钥（{"app_key": ...}，首次取到后缓存），取不到时为空串；不可在主线程调用
     */
    public static synchronized String getSyncAppKey() {
        if (sAppKey == null) {
            try {
                String key = new ObjectMapper().readTree(CloudHost.get(ELEARNING_HOST + APP_KEY_PATH)).path("app_key").asText();
                sAppKey = key.isEmpty() ? null : key;
            } catch (IOException e) {
                Ln.e(e, "app key");
            }
        }
        return sAppKey == null ? "" : sAppKey;
    }
}
