/*
 * User bound from JSON by snake_case names, with unknown properties ignored and no setters. nodeId
 * places the user in the org tree, and tagIds feeds OrgManager's tag filters. OrgManager's keyword
 * search matches against the names, nicknames, their pinyin forms and orgUserCode.
 */
package com.nd.social3.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织内的用户
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo {

    @JsonProperty("user_id")
    private long uid;
    @JsonProperty("real_name")
    private String realName;
    @JsonProperty("real_name_pinyin")
    private String realNamePinyin;
    @JsonProperty("nick_name")
    private String nickName;
    @JsonProperty("nick_name_pinyin")
    private String nickNamePinyin;
    @JsonProperty("org_user_code")
    private String orgUserCode;
    @JsonProperty("org_id")
    private long orgId;
    /** 用户所在节点，0 为组织本身 */
    @JsonProperty("node_id")
    private long nodeId;
    /** 1 男，2 女 */
    @JsonProperty("gender")
    private int gender;
    @JsonProperty("signature")
    private String signature;
    /**
     * Defaults to an empty list, so a user whose JSON omits tag_ids carries no tags and fails
     * every non-empty tag group.
     */
    @JsonProperty("tag_ids")
    private List<Long> tagIds = new ArrayList<>();

    public long getUid() {
        return uid;
    }

    public String getRealName() {
        return realName;
    }

    public String getRealNamePinyin() {
        return realNamePinyin;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickNamePinyin() {
        return nickNamePinyin;
    }

    public String getOrgUserCode() {
        return orgUserCode;
    }

    public long getOrgId() {
        return orgId;
    }

    public long getNodeId() {
        return nodeId;
    }

    public int getGender() {
        return gender;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Long> getTagIds() {
        return tagIds;
    }
}
