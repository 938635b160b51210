/*
 * Serializable user-center display record filled by Jackson: numeric user id, real name, nick
 * name, icon, and an optional organization block that exposes its node name.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户中心的用户展示信息：id、姓名、昵称、头像与所在组织
 */
public class UcUserDisplay implements Serializable {

    /**
     * Defaults to 0 when user_id is absent.
     */
    @JsonProperty("user_id")
    private long mUserId;
    @JsonProperty("real_name")
    private String mRealName;
    @JsonProperty("nick_name")
    private String mNickName;
    @JsonProperty("icon")
    private String mIcon;
    @JsonProperty("org_exinfo")
    private OrgExinfo mOrgExinfo;

    public long getUserId() {
        return mUserId;
    }

    public String getRealName() {
        return mRealName;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getIcon() {
        return mIcon;
    }

    public OrgExinfo getOrgExinfo() {
        return mOrgExinfo;
    }

    /**
     * Nested org_exinfo object. getOrgExinfo returns null when the JSON lacks it, so check for
     * null before reading the node name.
     */
    public static class OrgExinfo implements Serializable {

        @JsonProperty("node_name")
        private String mNodeName;

        public String getNodeName() {
            return mNodeName;
        }
    }
}
