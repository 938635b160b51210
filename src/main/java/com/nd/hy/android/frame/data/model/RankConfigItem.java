/*
 * Jackson model of one element of RankConfigs' items list. Its four fields are bound from the JSON
 * names shown, exposed read-only, and unknown fields are ignored. An absent numeric field stays 0
 * and an absent string stays null.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 排行榜配置项：排行类型、是否开启（status 1）、地址类型（url_type 1 为页面地址）与地址模板（可含 {project_id} 等占位）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RankConfigItem implements Serializable {

    @JsonProperty("type")
    private String mType;

    @JsonProperty("status")
    private int mStatus;

    @JsonProperty("url_type")
    private int mUrlType;

    @JsonProperty("rank_url")
    private String mRankUrl;

    public String getType() {
        return mType;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getUrlType() {
        return mUrlType;
    }

    public String getRankUrl() {
        return mRankUrl;
    }
}
