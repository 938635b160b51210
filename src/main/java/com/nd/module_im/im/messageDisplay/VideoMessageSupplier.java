/*
 * Gives the preview text for video messages: an IVideoMessage becomes a localized video label,
 * while null and every other message yield null.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.women.voice.R;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * 视频消息的内容提供者
 */
public class VideoMessageSupplier extends BaseMessageContentSupplier {


    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return describeVideo(context, message);
    }

    protected String describeVideo(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        String description = null;
        // Only the type check decides the text, and no field of the video message is read.
        if (message instanceof IVideoMessage) {
            description = context.getString(R.string.im_chat_video_message);
        }
        return description;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "video/xml";
    }
}
