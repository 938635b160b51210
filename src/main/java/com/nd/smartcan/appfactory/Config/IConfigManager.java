package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * 应用配置：组件属性与轻应用地址
 */
public interface IConfigManager {
    /**
     * @return 组件的配置，没有该组件时为 null
     */
    IConfigBean getServiceBean(String componentId);

    /**
     * @return 轻应用地址所属的组件 id，不是已知轻应用时为 null
     */
    String getComIdByHost(String url);
}
