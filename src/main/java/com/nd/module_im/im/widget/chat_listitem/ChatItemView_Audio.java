/*
 * Audio content of a chat item: shows the duration and an unplayed dot. The dot appears only on
 * received messages that lack the AudioPlayInfo.PLAY key. A tap passes the bound message to
 * OnAudioClick and hides the dot locally. The next bindContent works the dot out again from the
 * message.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.AudioPlayInfo;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 语音消息：显示时长，别人发来而未播放的带未读点，点击播放
 */
public class ChatItemView_Audio extends ChatItemView_Base {
    /**
     * 点击语音消息
     */
    public interface OnAudioClick {
        void onAudioClick(IAudioMessage message);
    }

    private TextView mTvDuration;
    private View mUnplayed;
    private OnAudioClick mOnAudioClick;

    public ChatItemView_Audio(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_list_item_audio, parent, false);
        mTvDuration = (TextView) view.findViewById(R.id.tv_chat_audio_duration);
        mUnplayed = view.findViewById(R.id.iv_chat_audio_unplayed);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a listener or when the bound data is not an audio
                // message, and in that case the dot stays.
                if (mOnAudioClick != null && getData() instanceof IAudioMessage) {
                    mOnAudioClick.onAudioClick((IAudioMessage) getData());
                    mUnplayed.setVisibility(GONE);
                }
            }
        });
        return view;
    }

    @Override
    protected void bindContent(@NonNull ISDPMessage message) {
        // Messages that are not audio show a duration of 0. The number is passed as the format
        // argument of im_chat_duration.
        int duration = message instanceof IAudioMessage ? ((IAudioMessage) message).getAudioFile().getDuration() : 0;
        mTvDuration.setText(getContext().getString(R.string.im_chat_duration, duration));
        // The user's own messages never show the dot, whatever their keys.
        boolean unplayed = !message.isFromSelf() && !MessageUtils.hasKey(message, AudioPlayInfo.PLAY);
        mUnplayed.setVisibility(unplayed ? VISIBLE : GONE);
    }

    public void setOnAudioClick(OnAudioClick onAudioClick) {
        mOnAudioClick = onAudioClick;
    }
}
