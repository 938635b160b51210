/*
 * History list adapter that reuses the parent's row types and only adds paging. Each fetched batch
 * goes into the shared list either at the front or at the end, as chosen once in the constructor.
 */
package com.torsavio.chatroom.impl.im.adapter;

import android.app.Activity;

import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天室的历史消息列表
 */
public class SmartLiveHistroyMessageAdapter extends SmartLiveChatMessageAdapter {
    private final boolean mAddToTop;

    /**
     * @param addToTop 新取得的（更早的）消息加在列表前面
     */
    public SmartLiveHistroyMessageAdapter(Activity activity, List<ISDPMessage> messages, ChatFragmentAttr attr, boolean addToTop) {
        super(activity, messages, attr);
        mAddToTop = addToTop;
    }

    public void addData(List<ISDPMessage> messages) {
        if (mAddToTop) {
            // The batch keeps its own order as a block in front of the existing messages.
            mMessages.addAll(0, messages);
        } else {
            mMessages.addAll(messages);
        }
        // A full refresh, since every existing row shifts when a batch is inserted at the front.
        notifyDataSetChanged();
    }
}
