/*
 * One group member read from JSON: the member's user id, found under the key uri, and a grade that
 * gives the member's role in the group.
 */
package com.nd.module_cloudalbum.sdk.bean.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 群成员bean。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMember {

    /** 成员的用户id */
    @JsonProperty("uri")
    private String uri;

    /** 身份：1 成员，2 管理员，3 群主 */
    @JsonProperty("grade")
    private int grade;

    public String getUri() {
        return uri;
    }

    public int getGrade() {
        return grade;
    }
}
