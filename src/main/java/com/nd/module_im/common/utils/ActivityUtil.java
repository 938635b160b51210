package com.nd.module_im.common.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 打开IM的界面（IM聊天的issue写全；此处只有加群成功后打开群聊所需）
 */
public class ActivityUtil {

    /**
     * 打开聊天界面：IM组件的聊天页面
     */
    public static void goChatActivity(Context context, String contactId, String conversationId, String name, boolean isGroup) {
        AppFactory.instance().goPage(context, "cmp://com.nd.social.im/chat?id=" + contactId);
    }
}
