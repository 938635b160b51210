/*
 * Fragment whose view is a vertical LinearLayout of at most six TextView lines. addDanmaku appends
 * a line, and a delayed runnable later removes it. Taps go to the OnInnerDanmakuClick listener,
 * either on the whole layer or on a single line. Lines can only be added once onCreateView has
 * built the layout.
 */
package com.torsavio.chatroom.impl.danmaku;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * The danmaku layer over the full screen player: each message added shows as a line over the
 * video for a while (one's own in another colour); a tap on a line goes back to the chat.
 */
public class SmartLiveBiDanmakuFragment extends Fragment {

    public interface OnInnerDanmakuClick {
        void onDanmakuViewClick();

        void onDanmakuItemViewClick();
    }

    /**
     * How long each line stays, in milliseconds, before its own delayed removal.
     */
    private static final long SHOW_MILLIS = 8000;
    /**
     * Cap on visible lines, so adding a seventh drops the oldest one first.
     */
    private static final int MAX_LINES = 6;

    private LinearLayout mLines;
    private OnInnerDanmakuClick mOnInnerDanmakuClick;

    public static SmartLiveBiDanmakuFragment newInstance(String roomId, String convId) {
        return new SmartLiveBiDanmakuFragment();
    }

    public void setOnInnerDanmakuClick(OnInnerDanmakuClick onInnerDanmakuClick) {
        mOnInnerDanmakuClick = onInnerDanmakuClick;
    }

    /**
     * The layer shows no red envelopes, so there is nothing to switch off.
     */
    public void setEnableRedpackage(Boolean enable) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLines = new LinearLayout(inflater.getContext());
        mLines.setOrientation(LinearLayout.VERTICAL);
        mLines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInnerDanmakuClick != null) {
                    mOnInnerDanmakuClick.onDanmakuViewClick();
                }
            }
        });
        return mLines;
    }

    public void addDanmaku(ISDPMessage message, boolean self, int type) {
        // Before onCreateView there is no layout, so the message is dropped rather than queued.
        if (mLines == null) {
            return;
        }
        final TextView line = new TextView(mLines.getContext());
        // Text messages show their text, and any other kind shows its raw message.
        line.setText(message instanceof ITextMessage ? ((ITextMessage) message).getText() : message.getRawMessage());
        line.setTextColor(self ? Color.YELLOW : Color.WHITE);
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInnerDanmakuClick != null) {
                    mOnInnerDanmakuClick.onDanmakuItemViewClick();
                }
            }
        });
        // Index 0 holds the oldest line, so at the cap it is removed before the new one is
        // appended.
        if (mLines.getChildCount() >= MAX_LINES) {
            mLines.removeViewAt(0);
        }
        mLines.addView(line);
        // After SHOW_MILLIS the line takes itself off the layer.
        line.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLines.removeView(line);
            }
        }, SHOW_MILLIS);
    }
}
