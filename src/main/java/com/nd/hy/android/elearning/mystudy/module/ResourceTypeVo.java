/*
 * Jackson model of one resource type in the list that getResourceTypes returns.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 可学习的资源类型：type 为单元业务类型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceTypeVo implements Serializable {

    /**
     * A string in the same form as the unit_business_type query of the study-unit endpoints.
     */
    @JsonProperty("type")
    private String mType;

    @JsonProperty("title")
    private String mTitle;

    public String getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }
}
