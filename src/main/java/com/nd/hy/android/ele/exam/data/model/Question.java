/*
 * Jackson model of one question inside an ExamPaper, deserialized with unknown fields ignored. Its
 * fields are set only by parsing and are read through getters.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷中的一道题：题型码、题干、选项、标准答案（选择题为选项字母）与解析
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Question implements Serializable {

    @JsonProperty("id")
    private String mId;

    /**
     * Numeric type code as sent by the server; an absent field reads as 0.
     */
    @JsonProperty("type")
    private int mType;

    @JsonProperty("content")
    private String mContent;

    @JsonProperty("options")
    private List<String> mOptions;

    @JsonProperty("answer")
    private String mAnswer;

    @JsonProperty("analysis")
    private String mAnalysis;

    public String getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public String getContent() {
        return mContent;
    }

    public List<String> getOptions() {
        return mOptions;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public String getAnalysis() {
        return mAnalysis;
    }
}
