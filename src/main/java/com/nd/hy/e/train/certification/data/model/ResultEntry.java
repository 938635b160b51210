/*
 * JSON model of the response to a favorite operation: the favorite record id, a message and a
 * success flag.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 收藏操作的结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultEntry implements Serializable {

    /**
     * Reads 0 when collection_id is missing, because the field is a primitive long.
     */
    @JsonProperty("collection_id")
    private long mCollectionId;

    @JsonProperty("message")
    private String mMessage;

    /**
     * Likewise reads false when success is missing, so a response without that key counts as a
     * failure.
     */
    @JsonProperty("success")
    private boolean mSuccess;

    public long getCollectionId() {
        return mCollectionId;
    }

    public void setCollectionId(long value) {
        mCollectionId = value;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String value) {
        mMessage = value;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean value) {
        mSuccess = value;
    }

}
