/*
 * Read-only JSON model of a prerequisite training's id and title; unknown keys are ignored.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 前置培训
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PreTrainDetail implements Serializable {

    /**
     * Set only by Jackson through the annotation, since there are no setters.
     */
    @JsonProperty("id")
    private String mId;

    @JsonProperty("title")
    private String mTitle;

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

}
