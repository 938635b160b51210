/*
 * Reads shared learning-platform settings: the project id from Config and, through blocking
 * CloudHost requests parsed with Jackson, the rank configs, the source key with the app key taken
 * from it, and single key-value entries. Failures are logged and turned into null or an empty
 * string instead of being thrown, so callers must check the results.
 */
package com.nd.hy.android.frame;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.data.model.KVInfoVo;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.IOException;

/**
 * 学习平台的公共配置：项目标识为微课程页取自同步密钥的项目，排行榜配置与同步密钥取自学习平台服务
 */
public final class ElearningConfigs {

    public static final String ELEARNING_HOST = "https://elearning-api.example";
    public static final String RANK_CONFIGS_PATH = "/v1/projects/rank_configs";
    public static final String SRC_KEY_PATH = "/v1/configs/src_key";
    public static final String KVS_PATH = "/v1/kvs/";

    /**
     * Stays null until a fetch succeeds, so every call after a failure fetches again.
     */
    private static RankConfigs sRankConfigs;

    private ElearningConfigs() {
    }

    public static String getProjectId() {
        return String.valueOf(Config.getProjectId());
    }

    /**
     * 同步读取排行榜配置（首次成功后缓存），不可在主线程调用
     */
    public static synchronized RankConfigs getSyncRankConfigs() {
        if (sRankConfigs == null) {
            try {
                // The method is synchronized on the class, so concurrent first callers wait for
                // one fetch instead of each fetching.
                sRankConfigs = new ObjectMapper().readValue(CloudHost.get(ELEARNING_HOST + RANK_CONFIGS_PATH), RankConfigs.class);
            } catch (IOException e) {
                Ln.e(e, "rank configs");
            }
        }
        return sRankConfigs;
    }

    /**
     * 同步读取应用的学习平台密钥（"项目id:客户端id:appKey"，{"src_key": ...}），取不到时为空串；不可在主线程调用
     */
    public static String getSyncSrcKey() {
        try {
            String key = new ObjectMapper().readTree(CloudHost.get(ELEARNING_HOST + SRC_KEY_PATH)).path("src_key").asText();
            return key == null ? "" : key;
        } catch (IOException e) {
            Ln.e(e, "src key");
            return "";
        }
    }

    /**
     * 同步读取应用的 appKey（学习平台密钥的末段），取不到时为空串；不可在主线程调用
     */
    public static String getSyncAppKey() {
        String srcKey = getSyncSrcKey();
        // Takes the text after the last colon, so "a:b:c" gives "c". With no colon, lastIndexOf is
        // -1 and the whole key comes back; an empty key stays empty.
        return srcKey.substring(srcKey.lastIndexOf(':') + 1);
    }

    /**
     * 同步读取一项键值配置（isolation 为隔离级别），取不到时为 null，不可在主线程调用
     */
    public static KVInfoVo getSyncRecommendKvs(String key, int isolation) {
        try {
            // Key and isolation level go into the path and query: key "k" with isolation 2
            // requests KVS_PATH + "k?isolation=2".
            return new ObjectMapper().readValue(CloudHost.get(ELEARNING_HOST + KVS_PATH + key + "?isolation=" + isolation), KVInfoVo.class);
        } catch (IOException e) {
            Ln.e(e, "kvs " + key);
            return null;
        }
    }
}
