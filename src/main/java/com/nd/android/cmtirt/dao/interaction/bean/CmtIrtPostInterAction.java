/*
 * Request body for recording an interaction, filled through setters and serialized by Jackson.
 */
package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 向互动服务提交的一次互动：互动的对象、对象的作者、可见范围与业务类型
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
public class CmtIrtPostInterAction {

    /**
     * The class has setters only, so JsonAutoDetect makes Jackson read these private fields
     * directly and ignore getters; each is written under its snake_case name.
     */
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("object_uid")
    private long objectUid;
    @JsonProperty("scope_type")
    private String scopeType;
    @JsonProperty("scope_id")
    private String scopeId;
    @JsonProperty("biz_type")
    private String bizType;
    @JsonProperty("object_type")
    private String objectType;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectUid(long objectUid) {
        this.objectUid = objectUid;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
}
