/*
 * Tag read from organization service JSON. Fields bind by their snake_case names, unknown
 * properties are ignored, and with no setters the values come only from deserialization.
 */
package com.nd.social3.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 组织的标签
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstTag {

    @JsonProperty("tag_id")
    private long tagId;
    @JsonProperty("tag_name")
    private String tagName;
    @JsonProperty("tag_dimension_id")
    private long tagDimensionId;
    @JsonProperty("type")
    private int type;

    public long getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public long getTagDimensionId() {
        return tagDimensionId;
    }

    public int getType() {
        return type;
    }
}
