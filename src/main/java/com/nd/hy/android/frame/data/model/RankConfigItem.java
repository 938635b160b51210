package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 排行榜配置项：排行类型与其页面地址模板（可含 {project_id}、{exam_id} 等占位）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RankConfigItem implements Serializable {

    @JsonProperty("type")
    private String mType;

    @JsonProperty("cmp")
    private String mCmp;

    public String getType() {
        return mType;
    }

    public String getCmp() {
        return mCmp;
    }
}
