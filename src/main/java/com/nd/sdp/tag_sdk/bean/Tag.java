/*
 * Maps one JSON tag object's snake_case id, name and dimension fields onto read-only getters;
 * unknown fields are ignored, and missing ones stay 0 or null.
 */
package com.nd.sdp.tag_sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 标签
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Tag {

    @JsonProperty("tag_id")
    private long tagId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("dimension_id")
    private long dimensionId;

    public long getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    public long getDimensionId() {
        return dimensionId;
    }
}
