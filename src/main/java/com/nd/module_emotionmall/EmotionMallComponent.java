/*
 * Hooks the emotion mall into the app framework. On init it fills in the mall service address if
 * none is set, and on logout it empties the emotion library.
 */
package com.nd.module_emotionmall;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_emotionmall.common.SdkInitializer;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 表情商城组件：初始化时设定商城服务的地址，登出时清空表情库。商城没有由页面地址打开的页面。
 */
public class EmotionMallComponent extends ComponentBase {

    @Override
    public void onInit() {
        SdkInitializer.init(getContext());
    }

    /**
     * 登出：用户的商城表情离开表情库
     */
    @Override
    public void logOutEvent(MapScriptable data) {
        // Clearing here keeps one user's mall emotions from remaining in the library after that
        // user logs out.
        EmotionManager.getInstance().clear();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
