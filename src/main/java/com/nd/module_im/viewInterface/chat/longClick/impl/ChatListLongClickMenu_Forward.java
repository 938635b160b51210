/*
 * Long-press menu item that forwards the message through ForwardMessageManager.
 */
package com.nd.module_im.viewInterface.chat.longClick.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.forward.ForwardMessageManager;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 转发消息
 */
public class ChatListLongClickMenu_Forward implements IChatListLongClickMenu {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_forward_msg);
    }

    @Override
    public void onClick(Context context, ISDPMessage chatItemData) {
        // The click context may be a theme wrapper around an activity, so it is unwrapped to the
        // Activity the forward flow takes.
        ForwardMessageManager.forward(StyleUtils.contextThemeWrapperToActivity(context), chatItemData);
    }
}
