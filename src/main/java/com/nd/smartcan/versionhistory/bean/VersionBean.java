/*
 * A JSON-bound version entry. Jackson fills the private fields through @JsonProperty and reads
 * unknown keys safely. A missing create_time stays 0 and missing strings stay null.
 */
package com.nd.smartcan.versionhistory.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 应用的一个历史版本：版本名、发布时间（毫秒）与说明
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionBean {

    @JsonProperty("version_name")
    private String versionName;
    @JsonProperty("create_time")
    private long createTime;
    @JsonProperty("describe")
    private String describe;

    public String getVersionName() {
        return versionName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescribe() {
        return describe;
    }
}
