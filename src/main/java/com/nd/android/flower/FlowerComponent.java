/*
 * Flower component registered with the app factory. It serves no pages itself, so goPage does
 * nothing and getPage returns null. Its one action opens a user's home page in the me component.
 */
package com.nd.android.flower;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 送花组件（com.nd.social.flower）：没有页面；头像点开用户的主页
 */
public class FlowerComponent extends ComponentBase {

    /**
     * 打开用户的主页
     */
    public static void goAvatarPage(Context context, long uid) {
        // The uid goes straight into the cmp page URI as its query parameter.
        AppFactory.instance().goPage(context, "cmp://com.nd.social.me/me_HomePage?uid=" + uid);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
