/*
 * Jackson-mapped reward reply for one session from getUserReward; only tip is bound, and every
 * other key is ignored.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 作答后的奖励（如积分），tip 为给用户看的提示
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserRewardInfo implements Serializable {

    @JsonProperty("tip")
    private String mTip;

    public String getTip() {
        return mTip;
    }

}
