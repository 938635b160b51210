/*
 * Interaction returned by the share call, parsed by Jackson.
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 互动服务记下的一次互动（如分享）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtInterAction {

    @JsonProperty("object_id")
    private String objectId;

    public String getObjectId() {
        return objectId;
    }
}
