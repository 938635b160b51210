/*
 * Long-press menu item that removes a message from its conversation. The conversation is looked up
 * through the IM manager by the message's conversation id.
 */
package com.nd.module_im.viewInterface.chat.longClick.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 删除消息
 */
public class ChatListLongClickMenu_Delete implements IChatListLongClickMenu {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_delete);
    }

    @Override
    public void onClick(Context context, ISDPMessage chatItemData) {
        IConversation conversation = _IMManager.instance.getConversation(chatItemData.getConversationId());
        // If no conversation matches that id, the click does nothing.
        if (conversation != null) {
            conversation.deleteMessage(chatItemData);
        }
    }
}
