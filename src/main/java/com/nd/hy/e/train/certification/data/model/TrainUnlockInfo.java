/*
 * Read-only JSON model of a training's unlock state as two integer codes.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 培训的解锁状态：unlock_status 1 为已解锁，pre_train_status 0 为前置培训未完成
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainUnlockInfo implements Serializable {

    /**
     * Both are primitives, so missing keys read as 0; for pre_train_status that equals the code
     * for not finished.
     */
    @JsonProperty("unlock_status")
    private int mUnlockStatus;

    @JsonProperty("pre_train_status")
    private int mPreTrainStatus;

    public int getUnlockStatus() {
        return mUnlockStatus;
    }

    public int getPreTrainStatus() {
        return mPreTrainStatus;
    }

}
