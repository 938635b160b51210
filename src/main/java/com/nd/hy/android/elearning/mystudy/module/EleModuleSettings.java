/*
 * Jackson wrapper for a project's module list, which MyStudyStore.requestModuleSetting fetches and
 * keeps under "module_settings".
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 我的学习的功能模块设置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleModuleSettings implements Serializable {

    /**
     * Null when the response lacks module_settings.
     */
    @JsonProperty("module_settings")
    private List<EleMyStudySetting> mModule_settings;

    public List<EleMyStudySetting> getModule_settings() {
        return mModule_settings;
    }
}
