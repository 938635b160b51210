/*
 * TextView counter of unseen messages. addCount grows the total and rewrites the text, clearCount
 * zeroes and hides it, and checkVisibility shows it only while the count is positive.
 */
package com.torsavio.chatroom.impl.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * 新消息提示：没有看到的新消息条数，有时显示
 */
public class HawkingLiveChatPopNewMessage extends TextView {
    private int mCount;

    public HawkingLiveChatPopNewMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return mCount;
    }

    public void addCount(int count) {
        mCount += count;
        // addCount does not change visibility, so checkVisibility must be called to show it.
        setText(getContext().getString(R.string.smart_chat_room_new_message, mCount));
    }

    public void clearCount() {
        mCount = 0;
        setVisibility(GONE);
    }

    /**
     * 有新消息时显示
     */
    public void checkVisibility() {
        setVisibility(mCount > 0 ? VISIBLE : GONE);
    }
}
