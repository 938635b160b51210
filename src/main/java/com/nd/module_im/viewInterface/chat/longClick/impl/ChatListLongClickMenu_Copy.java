/*
 * Long-press menu item that copies a text message to the system clipboard and confirms with a
 * toast.
 */
package com.nd.module_im.viewInterface.chat.longClick.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * 复制文字消息
 */
public class ChatListLongClickMenu_Copy implements IChatListLongClickMenu {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_copy);
    }

    @Override
    public void onClick(Context context, ISDPMessage chatItemData) {
        // Only text messages are copied; for any other message the click does nothing and no toast
        // appears.
        if (chatItemData instanceof ITextMessage) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // A plain-text clip with no label, holding the message's text.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ((ITextMessage) chatItemData).getText()));
            ToastUtils.display(context, R.string.im_chat_copied);
        }
    }
}
