/*
 * Read-only JSON model of an exam's id and title.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 培训中的一场考试
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainExam implements Serializable {

    /**
     * Both fields stay null when their keys are missing; unknown keys are ignored.
     */
    @JsonProperty("exam_id")
    private String mExamId;

    @JsonProperty("title")
    private String mTitle;

    public String getExamId() {
        return mExamId;
    }

    public String getTitle() {
        return mTitle;
    }
}
