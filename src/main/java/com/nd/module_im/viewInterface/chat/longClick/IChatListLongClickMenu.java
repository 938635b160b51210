package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * One entry of a message's long-press menu: a label plus an action that receives the pressed
 * message.
 */
public interface IChatListLongClickMenu {
    /**
     * 菜单标题
     * @param ctx the ctx
     * @return String 菜单标题
     */
    String getLabel(Context ctx);

    /**
     * 点击菜单时的方法
     * @param context the context
     * @param chatItemData the data
     */
    void onClick(Context context, ISDPMessage chatItemData);
}
