/*
 * Gives the preview text for directory messages: an IDirectoryMessage shows a localized directory
 * label, any other message shows its raw text, and a null message yields null.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.women.voice.R;

import nd.sdp.android.im.sdk.im.message.IDirectoryMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 目录的消息内容提供者
 */
public class DirectoryMessageSupplier extends BaseMessageContentSupplier {
    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return describeDirectory(context, message);
    }

    protected String describeDirectory(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        String description = null;
        // The label takes the place of the directory payload, while non-directory messages fall
        // back to their raw body.
        if (message instanceof IDirectoryMessage) {
            description = context.getString(R.string.im_chat_directory_message);
        } else {
            description = message.getRawMessage();
        }
        return description;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "directory/xml";
    }
}
