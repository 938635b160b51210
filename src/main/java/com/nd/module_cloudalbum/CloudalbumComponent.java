/*
 * On init, turns the app environment into an ENV_TYPE and hands it, along with the component's
 * config bean, to both CloudalbumConfig and RenrentongHttpConfig. goPage does nothing and getPage
 * always returns null, so the framework gets no page from this component.
 */
package com.nd.module_cloudalbum;

import android.content.Context;

import com.nd.module_cloudalbum.analyze.renrentong.http.RenrentongHttpConfig;
import com.nd.module_cloudalbum.sdk.CloudalbumConfig;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 云相册组件：初始化时按应用的运行环境与组件配置设定相册与群服务的地址。
 * 相册各页由其 start 方法打开，组件不提供页面。
 */
public class CloudalbumComponent extends ComponentBase {

    @Override
    public void onInit() {
        ProtocolConstant.ENV_TYPE envType = ProtocolConstant.ENV_TYPE.getEnvType(getEnvironment());
        IConfigBean configBean = getComponentConfigBean();
        // Both configs get the same environment and bean, so their base URLs follow one
        // environment.
        CloudalbumConfig.INSTANCE.setBaseUrl(envType);
        CloudalbumConfig.INSTANCE.setConfigBean(configBean);
        RenrentongHttpConfig.INSTANCE.setBaseUrl(envType);
        RenrentongHttpConfig.INSTANCE.setConfigBean(configBean);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
