/*
 * Jackson-bound question type with a numeric type, a name, a code and an objective flag; getters
 * expose only the name and the flag.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 题型：类型码、名称与是否客观题
 */
public class QuestionTypeInfo implements Serializable {

    @JsonProperty("type")
    private int mType;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("code")
    private String mCode;
    /**
     * Defaults to false when is_objective is missing.
     */
    @JsonProperty("is_objective")
    private boolean mObjective;

    public String getName() {
        return mName;
    }

    public boolean isObjective() {
        return mObjective;
    }
}
