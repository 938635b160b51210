/*
 * Holds one component's id and an insertion-ordered property map that callers fill through
 * getProperties; the typed getters convert stored values with toString.
 */
package com.nd.smartcan.appfactory.Config.Bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 组件配置：组件页面 properties 的合集
 */
public class ConfigBean implements IConfigBean {

    private final String mComponentId;
    private final Map<String, Object> mProperties = new LinkedHashMap<>();

    public ConfigBean(String componentId) {
        mComponentId = componentId;
    }

    @Override
    public String getComponentId() {
        return mComponentId;
    }

    @Override
    public String getProperty(String key, String defaultValue) {
        Object value = mProperties.get(key);
        return value == null ? defaultValue : value.toString();
    }

    @Override
    public boolean getPropertyBool(String key, boolean defaultValue) {
        Object value = mProperties.get(key);
        // Any value whose text is not true in any letter case, such as 1 or yes, gives false and
        // not the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    @Override
    public Map<String, Object> getProperties() {
        return mProperties;
    }
}
