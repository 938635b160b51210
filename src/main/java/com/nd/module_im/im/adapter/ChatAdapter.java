/*
 * Wraps the message history adapter with one extra row at position 0 for the load-more progress
 * bar. Every later position is shifted down by one before it reaches the parent, so parent item i
 * appears at adapter position i + 1. mHasMore decides whether the bar is visible.
 * removeMoreProgressBar flips it and redraws only the first row.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.MessageView;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天的消息列表：首位是载入更早消息的进度条，其后是各消息
 */
public class ChatAdapter extends MessageHistoryAdapter {
    private static final int TYPE_MORE_PROGRESS = 0;
    private boolean mHasMore = true;

    public ChatAdapter(Activity context, List<ISDPMessage> sdps) {
        super(context, sdps);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 3 asks the parent for the type of its item 2. Header type 0 must
        // not match any type the parent returns, or onCreateViewHolder would build a progress row
        // for a message.
        return position == 0 ? TYPE_MORE_PROGRESS : super.getItemViewType(position - 1);
    }

    @Override
    public MessageView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_MORE_PROGRESS) {
            return new MessageView(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.im_chat_list_more_progress, viewGroup, false));
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(MessageView messageView, int position) {
        // The header row is never removed. When no earlier history is left, it stays in place with
        // its progress bar set to GONE.
        if (position == 0) {
            messageView.itemView.findViewById(R.id.pb_chat_more).setVisibility(mHasMore ? View.VISIBLE : View.GONE);
        } else {
            super.onBindViewHolder(messageView, position - 1);
        }
    }

    /**
     * @return 是否还可能有更早的消息
     */
    public boolean hasMore() {
        return mHasMore;
    }

    /**
     * 没有更早的消息时不再显示进度条
     *
     * @param noMore 是否没有更早的消息了
     */
    public void removeMoreProgressBar(boolean noMore) {
        // Passing true hides the bar and false shows it again. Only row 0 is refreshed, so the
        // message rows are not rebound.
        mHasMore = !noMore;
        notifyItemChanged(0);
    }
}
