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
     * @return 组件的配置（同 getServiceBean），没有该组件时为 null
     */
    IConfigBean getComponentConfigBean(String componentId);

    /**
     * @return 页面的配置：页面表中该地址页面的 properties，没有该页面时为 null
     */
    IConfigBean getPageConfigBean(String pageUrl);

    /**
     * @return 轻应用地址所属的组件 id，不是已知轻应用时为 null
     */
    String getComIdByHost(String url);
}
