/*
 * Read-only JSON model that pairs one prerequisite training with the user's completion code for
 * it.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户的一项前置培训：user_train_status 0 未完成，1 已完成
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPreTrainInfo implements Serializable {

    @JsonProperty("user_train_status")
    private int mUserTrainStatus;

    /**
     * Null when pre_train is missing; the status then defaults to 0, the code for not finished.
     */
    @JsonProperty("pre_train")
    private PreTrainDetail mPreTainDetail;

    public int getUserTrainStatus() {
        return mUserTrainStatus;
    }

    public PreTrainDetail getPreTainDetail() {
        return mPreTainDetail;
    }

}
