/*
 * Supplies a fixed, localized unknown-message label for any message, whatever its content, under
 * the content type unknown.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.women.voice.R;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 未知消息内容提供者
 */
public class UnknownMessageSupplier extends BaseMessageContentSupplier {

    public UnknownMessageSupplier(){

    }

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        // The message argument is not read, so even a null message gets the label.
        return context.getString(R.string.im_chat_unknown_message);
    }

    @NonNull
    @Override
    public String getContentType() {
        return "unknown";
    }
}
