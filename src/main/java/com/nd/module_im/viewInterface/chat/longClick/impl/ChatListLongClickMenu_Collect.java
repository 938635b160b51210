/*
 * Long-press menu item that saves the message into the user's collection through
 * ChatCollectionMessageManager, passing the click context along with the message.
 */
package com.nd.module_im.viewInterface.chat.longClick.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.forward.ChatCollectionMessageManager;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 收藏消息
 */
public class ChatListLongClickMenu_Collect implements IChatListLongClickMenu {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_collect);
    }

    @Override
    public void onClick(Context context, ISDPMessage chatItemData) {
        ChatCollectionMessageManager.INSTANCE.saveToCollection(context, chatItemData);
    }
}
