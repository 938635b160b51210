/*
 * Tag dimension read from JSON by snake_case names; InstTag.getTagDimensionId refers to the
 * tagDimensionId held here.
 */
package com.nd.social3.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 标签的维度（一组标签）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstTagDimension {

    @JsonProperty("tag_dimension_id")
    private long tagDimensionId;
    @JsonProperty("tag_dimension_name")
    private String tagDimensionName;

    public long getTagDimensionId() {
        return tagDimensionId;
    }

    public String getTagDimensionName() {
        return tagDimensionName;
    }
}
