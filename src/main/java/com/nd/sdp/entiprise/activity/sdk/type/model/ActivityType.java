/*
 * JSON model for one activity type, read from type_id and type_name. Unknown fields are ignored,
 * and missing ones stay null.
 */
package com.nd.sdp.entiprise.activity.sdk.type.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 活动类型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityType {

    @JsonProperty("type_id")
    private String mTypeId;
    @JsonProperty("type_name")
    private String mTypeName;

    public String getTypeId() {
        return mTypeId;
    }

    public String getTypeName() {
        return mTypeName;
    }
}
