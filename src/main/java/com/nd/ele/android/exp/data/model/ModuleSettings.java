/*
 * Jackson-bound map from feature type to an on/off flag, queried through isTypeStatusOpen.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * 项目的模块设置：各功能类型（如 share）是否开启
 */
public class ModuleSettings {

    @JsonProperty("type_status")
    private Map<String, Boolean> mTypeStatus;

    public boolean isTypeStatusOpen(String type) {
        // A missing map, a missing key or a null value all count as closed; only an explicit true
        // opens.
        return mTypeStatus != null && Boolean.TRUE.equals(mTypeStatus.get(type));
    }
}
