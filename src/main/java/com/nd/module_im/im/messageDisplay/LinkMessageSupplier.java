/*
 * Builds the preview for link messages by putting the localized link label in front of the link's
 * display text, so the result is the label followed by the title; null and non-link messages both
 * yield null.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.women.voice.R;

import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 链接消息的内容提供者
 */
public class LinkMessageSupplier extends BaseMessageContentSupplier {


    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return describeLink(context, message);
    }

    protected String describeLink(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        String description = null;
        if (message instanceof ILinkMessage) {
            String title = ((ILinkMessage) message).getDisplayText();
            // Unlike most suppliers here, there is no raw-message fallback, so description stays
            // null for other message types.
            description = context.getString(R.string.im_chat_link) + title;
        }
        return description;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "link/xml";
    }
}
