/*
 * App-factory component for Weibo. onInit stores the app Context in GlobalSetting, reads the
 * share-URL template property and starts the image loader. Page requests are answered with the
 * factory's not-available page and no page wrapper.
 */
package com.nd.weibo;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 微博组件 com.nd.social.weibo：程序只有微博的控件，没有它的页面（广场、详情、发布），
 * 组件只给出分享出去的网页链接模板
 */
public class WeiboComponent extends ComponentBase {

    /** 分享出去的网页链接模板（${name}、${id}、${vorg}、${orgname}），取自组件的 weibo_share_weburl 属性 */
    public static String PROPERTY_WEIBO_SHARE_WEBURL = "";

    @Override
    public void onInit() {
        GlobalSetting.applicationContext = getContext();
        // A missing property yields the empty string, the same value the field holds before onInit
        // runs.
        PROPERTY_WEIBO_SHARE_WEBURL = getProperty("weibo_share_weburl", "");
        // Initializing only when not yet initialized keeps a configuration that another module has
        // already set.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));
        }
    }

    /**
     * 微博的页面不在程序中
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        AppFactory.instance().showPageNotAvailable(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
