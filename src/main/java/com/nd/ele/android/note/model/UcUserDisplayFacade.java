/*
 * Jackson model of a user's display data: id, display name, icon and an optional org block with
 * the real name. Getter, is-getter and setter auto-detection are turned off. Only the
 * @JsonProperty fields map to JSON, so the plain getters add no extra properties.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户的显示信息：id、显示名、头像与组织扩展信息（真实姓名）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class UcUserDisplayFacade implements Serializable {

    /**
     * A primitive long, so a missing user_id reads as 0 rather than null.
     */
    @JsonProperty("user_id")
    private long mUserId;

    @JsonProperty("display_name")
    private String mDisplayName;

    @JsonProperty("icon")
    private String mIcon;

    /**
     * Null when org_exinfo is absent; callers must check it before reading the real name.
     */
    @JsonProperty("org_exinfo")
    private OrgExinfo mOrgExinfo;

    public long getUserId() {
        return mUserId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getIcon() {
        return mIcon;
    }

    public OrgExinfo getOrgExinfo() {
        return mOrgExinfo;
    }

    /**
     * Nested block for org_exinfo; only real_name is mapped and other keys are ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OrgExinfo implements Serializable {

        @JsonProperty("real_name")
        private String mRealName;

        public String getRealName() {
            return mRealName;
        }
    }
}
