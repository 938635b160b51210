/*
 * A RecyclerView holder that only wraps the given item view and adds nothing.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 消息列表的一项
 */
public class MessageView extends RecyclerView.ViewHolder {
    public MessageView(View itemView) {
        super(itemView);
    }
}
