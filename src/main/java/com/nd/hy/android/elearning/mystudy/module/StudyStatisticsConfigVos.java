/*
 * Jackson model of one statistics entry, pairing a display template with its value.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 学习统计的一项：显示模板（如 "完成考试数: %s"）与数值
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StudyStatisticsConfigVos implements Serializable {

    @JsonProperty("mobile_display")
    private String mConfigMobileDisplay;

    /**
     * Kept as a string, so it can fill a %s placeholder in the template as it is.
     */
    @JsonProperty("config_value")
    private String mConfigValue;

    public String getConfigMobileDisplay() {
        return mConfigMobileDisplay;
    }

    public String getConfigValue() {
        return mConfigValue;
    }
}
