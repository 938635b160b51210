/*
 * Jackson model of a poster's profile: id, display name, avatar icon and an optional VIP badge.
 * userId is a boxed Long, so it stays null, not 0, when user_id is missing.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.sdp.qa.view.model.vip.VipParams;

import java.io.Serializable;

/**
 * 提问、回答者的用户信息
 */
public class UcUserInfo implements Serializable {

    @JsonProperty("user_id")
    private Long userId;

    @JsonProperty("uc_name")
    private String ucName;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("vip")
    private VipParams vip;

    public Long getUserId() {
        return userId;
    }

    public String getUcName() {
        return ucName;
    }

    public String getIcon() {
        return icon;
    }

    public VipParams getVip() {
        return vip;
    }
}
