/*
 * Jackson model of one page of study units, returned by both the required-unit and study-unit
 * queries.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.List;

/**
 * 学习单元的一页：total_count 为全部单元数，各项为 UserStudyUnitVo
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultUserStudyUnitVo implements Serializable {

    @JsonProperty("total_count")
    private int mTotalCount;

    /**
     * Declared as List<Object>, but contentAs makes Jackson build a UserStudyUnitVo for each
     * element, so callers cast elements to that type.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = UserStudyUnitVo.class)
    private List<Object> mItems;

    public int getTotalCount() {
        return mTotalCount;
    }

    public List<Object> getItems() {
        return mItems;
    }
}
