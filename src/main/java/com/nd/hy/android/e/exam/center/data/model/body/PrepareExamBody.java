/*
 * Request body for prepareExam: status is serialized as the fixed code 112, which no setter can
 * change.
 */
package com.nd.hy.android.e.exam.center.data.model.body;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 领取练习（创建作答会话）的请求体
 */
public class PrepareExamBody implements Serializable {

    @JsonProperty("status")
    private int mStatus = 112;

    public int getStatus() {
        return mStatus;
    }
}
