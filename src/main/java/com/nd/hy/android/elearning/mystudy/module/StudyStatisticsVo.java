/*
 * Jackson wrapper for the statistics entries that MyStudyStore fetches and keeps under
 * "statistics".
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的学习统计
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StudyStatisticsVo implements Serializable {

    /**
     * Mapped from the JSON items array; null when absent.
     */
    @JsonProperty("items")
    private List<StudyStatisticsConfigVos> mStudyStatisticsConfigVosList;

    public List<StudyStatisticsConfigVos> getStudyStatisticsConfigVosList() {
        return mStudyStatisticsConfigVosList;
    }
}
