package com.nd.android.sdp.im_plugin_sdk.group_ad;

import android.app.Activity;

import com.nd.android.im.extend.interfaces.context.IContext;

/**
 * 群聊中的群广告插件
 */
public interface IGroupAdFunction {
    /**
     * 群聊界面创建时
     */
    void initObserver(IContext context);

    /**
     * 群聊没有未读与@提示时，插件可显示自己的提示
     */
    void afterCheckNoTip(Activity activity, IContext context, String groupId);
}
