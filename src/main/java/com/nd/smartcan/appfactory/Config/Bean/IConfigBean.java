/*
 * Read access to one component's configuration: string and boolean lookups with defaults, plus the
 * raw property map.
 */
package com.nd.smartcan.appfactory.Config.Bean;

import java.util.Map;

/**
 * 一个组件的配置属性
 */
public interface IConfigBean {
    String getComponentId();

    String getProperty(String key, String defaultValue);

    /**
     * @return 属性为 "true" 时为 true；没有该属性时为 defaultValue
     */
    boolean getPropertyBool(String key, boolean defaultValue);

    Map<String, Object> getProperties();
}
