/*
 * Gives the preview text for picture messages: an IPictureMessage becomes a localized picture
 * label, any other message gives its raw text, and a null message gives null.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.women.voice.R;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 图片的消息内容提供者
 */
public class PictureMessageSupplier extends BaseMessageContentSupplier {
    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return describePicture(context, message);
    }

    protected String describePicture(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        String description = null;
        // The label replaces the picture payload entirely, so the returned text carries nothing
        // from the picture itself.
        if (message instanceof IPictureMessage) {
            description = context.getString(R.string.im_chat_picture_message);
        } else {
            description = message.getRawMessage();
        }
        return description;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "img/xml";
    }
}
