/*
 * RecyclerView with only the two-argument constructor, for use from layout XML; nothing else is
 * changed.
 */
package com.torsavio.chatroom.impl.im.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 聊天室的消息列表
 */
public class MessageRecycleViewCompat extends RecyclerView {
    public MessageRecycleViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
