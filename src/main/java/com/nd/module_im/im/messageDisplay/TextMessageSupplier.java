package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 文本消息：显示其文字
 */
public class TextMessageSupplier extends BaseMessageContentSupplier {
    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return message.getRawMessage();
    }

    @NonNull
    @Override
    public String getContentType() {
        return "text/plain";
    }
}
