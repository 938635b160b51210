/*
 * Maps one JSON tag dimension onto its id, its default name and a map of per-language names.
 * Unknown fields are ignored, and an absent global_names leaves the map null, so callers must
 * check it before a lookup.
 */
package com.nd.sdp.tag_sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * 标签维度
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagDimension {

    @JsonProperty("dimension_id")
    private long dimensionId;
    @JsonProperty("name")
    private String name;
    /** 语言（如 zh-CN、en）到名称 */
    @JsonProperty("global_names")
    private Map<String, String> globalNames;

    public long getDimensionId() {
        return dimensionId;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getGlobalNames() {
        return globalNames;
    }
}
