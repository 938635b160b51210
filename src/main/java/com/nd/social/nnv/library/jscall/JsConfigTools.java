/*
 * JavaScript bridge object that gives pages read access to this component's configuration
 * properties.
 */
package com.nd.social.nnv.library.jscall;

import android.webkit.JavascriptInterface;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * 页面的 "jsConfigTools" 对象：读取组件的配置
 */
public class JsConfigTools {

    private final String mComponentId;

    public JsConfigTools(String componentId) {
        mComponentId = componentId;
    }

    /**
     * @return 组件属性 key 的值，没有时为空串
     */
    @JavascriptInterface
    public String getComponentProperty(String key) {
        // The bean is looked up on every call, so the current configuration is read; a missing
        // bean and a missing key both give an empty string.
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(mComponentId);
        return bean == null ? "" : bean.getProperty(key, "");
    }
}
