/*
 * Builds one configuration tree as a map from keys to values.
 */
package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * 生成配置（announce、config、routes、pages）的键值树
 */
public interface IJsonMapCreator {
    Map<String, Object> createMap();
}
