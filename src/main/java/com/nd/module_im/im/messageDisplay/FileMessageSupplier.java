/*
 * Gives the preview text for file messages: an IFileMessage becomes a localized file label, any
 * other message gives its raw text, and null stays null.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.women.voice.R;

import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 文件的内容提供者
 */
public class FileMessageSupplier extends BaseMessageContentSupplier {
    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return describeFile(context, message);
    }

    /**
     * getContent uses this, so callers must accept a null result, which is returned only for a
     * null message.
     */
    protected String describeFile(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        String description = null;
        if (message instanceof IFileMessage) {
            description = context.getString(R.string.im_chat_file_message);
        } else {
            description = message.getRawMessage();
        }
        return description;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "file/xml";
    }
}
