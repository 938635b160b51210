package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;

/**
 * 组件间、事件间传递参数的键值表
 */
public class MapScriptable<K, V> extends HashMap<K, V> {
}
