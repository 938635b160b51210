/*
 * Jackson model of a session's paper, read with unknown JSON fields ignored.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次作答的试卷：项目码与题目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamPaper implements Serializable {

    @JsonProperty("project_code")
    private String mProjectCode;

    @JsonProperty("questions")
    private List<Question> mQuestions = new ArrayList<>();

    public String getProjectCode() {
        return mProjectCode;
    }

    public List<Question> getQuestions() {
        return mQuestions;
    }
}
