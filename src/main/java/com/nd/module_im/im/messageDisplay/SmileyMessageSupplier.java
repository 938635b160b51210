/*
 * Gives the preview text for smiley messages: a non-empty summary from an ISmileyMessage is shown
 * as is, and otherwise a localized smiley title is used.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.app.factory.women.voice.R;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;

/**
 * 表情消息的内容提供器
 */
public class SmileyMessageSupplier extends BaseMessageContentSupplier {


    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return describeSmiley(context, message);
    }

    protected String describeSmiley(Context context, ISDPMessage message) {

        // Unlike the other suppliers, a null message gives an empty string, not null.
        if (message == null)
            return "";

        if (message instanceof ISmileyMessage) {
            String summary = ((ISmileyMessage) message).getSummary();
            // Null or empty summaries fall through to the generic title, which also covers
            // messages of other types.
            if (!TextUtils.isEmpty(summary)) {
                return summary;
            }
        }

        return context.getString(R.string.im_chat_smiley_title);
    }

    @NonNull
    @Override
    public String getContentType() {
        return "smiley/xml";
    }
}
