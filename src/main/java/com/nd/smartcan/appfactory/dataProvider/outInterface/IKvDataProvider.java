/*
 * Supplies string values by key; DataCenter stores such providers under a name.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

/**
 * 组件提供给其它组件的键值数据
 */
public interface IKvDataProvider {

    String getString(String key);
}
