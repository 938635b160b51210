/*
 * Holds one module switch as Jackson reads it. A missing status reads as 0, which
 * MapPlatformUtil.isEnabled treats as off, and a missing type never matches any lookup.
 */
package com.nd.hy.android.lesson.data.serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 课程页模块的开关（status 为 1 时开启）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModulSettingVo implements Serializable {

    @JsonProperty("type")
    private String mType;
    @JsonProperty("status")
    private int mStatus;

    public String getType() {
        return mType;
    }

    public int getStatus() {
        return mStatus;
    }
}
