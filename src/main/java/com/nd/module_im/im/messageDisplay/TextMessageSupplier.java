/*
 * Supplies display text for "text/plain" messages: the raw message is wrapped in a SpannableString
 * and MsgSpanManager decodes keyword spans in the keyword link color.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.msgSpan.MsgSpanManager;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 文本消息：显示其文字，其中的关键字可点
 */
public class TextMessageSupplier extends BaseMessageContentSupplier {
    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        // The color is resolved from resources on each call, so it follows the given context's
        // theme.
        return MsgSpanManager.INSTANCE.decode(ContextCompat.getColor(context, R.color.im_chat_keyword_link),
                new SpannableString(message.getRawMessage()));
    }

    @NonNull
    @Override
    public String getContentType() {
        return "text/plain";
    }
}
