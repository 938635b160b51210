/*
 * Jackson-mapped pair of attribute id and name, read-only after parsing, and Serializable so it
 * can travel inside VoteInfo.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 投票项的属性（如部门），或属性的一个取值
 */
public class VoteItemAttr implements Serializable {

    @JsonProperty("attr_id")
    private String attrId;
    @JsonProperty("attr_name")
    private String attrName;

    public String getAttrId() {
        return attrId;
    }

    public String getAttrName() {
        return attrName;
    }
}
