/*
 * Maps messages to positive item types, and types back to new item views. getViewType checks
 * recalled first, then video, picture, audio and file, and falls back to text. getView reads the
 * sign of a type as sent (positive) or received (otherwise) and its absolute value as the kind, so
 * callers negate a type for received messages.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * 按消息种类给出消息子项：图片、语音、视频与文件各有其子项，撤回的与其他消息以文字显示
 */
public enum MessageViewFactory {
    instance;

    private static final int TYPE_TEXT = 1;
    private static final int TYPE_PICTURE = 2;
    private static final int TYPE_AUDIO = 3;
    private static final int TYPE_VIDEO = 4;
    private static final int TYPE_FILE = 5;

    /**
     * @return 消息子项的种类（正数）
     */
    public int getViewType(ISDPMessage message) {
        // Recalled messages of any kind are shown as text.
        if (MessageUtils.isRecalledMessage(message)) {
            return TYPE_TEXT;
        }
        // The first matching check wins, so video is tested before picture.
        if (message instanceof IVideoMessage) {
            return TYPE_VIDEO;
        }
        if (message instanceof IPictureMessage) {
            return TYPE_PICTURE;
        }
        if (message instanceof IAudioMessage) {
            return TYPE_AUDIO;
        }
        return message instanceof IFileMessage ? TYPE_FILE : TYPE_TEXT;
    }

    /**
     * @param type        子项种类，自己发出的为正，收到的为负
     * @param multiSelect 多选状态（程序中没有多选，不改变子项）
     */
    public View getView(Context context, int type, boolean multiSelect) {
        // For example, -3 gives a received audio item. 0 counts as received and falls to the text
        // default, as does any unknown kind.
        boolean isSelf = type > 0;
        switch (Math.abs(type)) {
            case TYPE_PICTURE:
                return new ChatItemView_Picture(context, isSelf);
            case TYPE_AUDIO:
                return new ChatItemView_Audio(context, isSelf);
            case TYPE_VIDEO:
                return new ChatItemView_Video(context, isSelf);
            case TYPE_FILE:
                return new ChatItemView_File(context, isSelf);
            default:
                return new ChatItemView_Text(context, isSelf);
        }
    }
}
