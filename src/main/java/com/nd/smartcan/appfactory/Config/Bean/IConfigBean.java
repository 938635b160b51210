package com.nd.smartcan.appfactory.Config.Bean;

import java.util.Map;

/**
 * 一个组件的配置属性
 */
public interface IConfigBean {
    String getComponentId();

    String getProperty(String key, String defaultValue);

    Map<String, Object> getProperties();
}
