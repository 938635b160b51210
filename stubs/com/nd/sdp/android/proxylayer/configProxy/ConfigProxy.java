// Stand-in for the maker's proxy layer config access (com.nd.sdp.android.proxylayer), which no
// registry serves: reads a component's property from the apps factory configuration.
package com.nd.sdp.android.proxylayer.configProxy;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class ConfigProxy {
    private ConfigProxy() {
    }

    public static String getService(String componentId, String key, String defaultValue) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(componentId);
        return bean == null ? defaultValue : bean.getProperty(key, defaultValue);
    }
}
