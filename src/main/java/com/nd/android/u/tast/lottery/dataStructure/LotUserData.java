/*
 * Jackson-mapped winner record; unknown JSON keys are ignored, and user_name is the only field
 * with a setter, so it can be filled after parsing.
 */
package com.nd.android.u.tast.lottery.dataStructure;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一位中奖人：记录 id、用户与中奖时间；名字为空时由用户中心取
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LotUserData {

    @JsonProperty("id")
    private long id;
    @JsonProperty("uid")
    private long uid;
    /**
     * Kept as the raw string from JSON; no date parsing happens here.
     */
    @JsonProperty("create_dt")
    private String create_dt;
    @JsonProperty("user_name")
    private String user_name;

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getCreate_dt() {
        return create_dt;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
