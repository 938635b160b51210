/*
 * Supplies the text shown for burn-after-reading messages: a fixed string for messages the user
 * sent and a spanned string for received ones. The class stays abstract, so a subclass must
 * complete it.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚消息的显示文字
 */
public abstract class BurnMessageContentSupplier extends BaseMessageContentSupplier {

    public BurnMessageContentSupplier() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected CharSequence getContent(Context context, ISDPMessage msg) {
        // A null message yields null content rather than an exception here.
        if (msg == null) {
            return null;
        }
        CharSequence result;
        if (msg.isFromSelf()) {
            result = context.getString(R.string.im_chat_conversation_burn_send);
        } else {
            String message = context.getString(R.string.im_chat_conversation_burn_receive);
            // Received messages get spanned content from IMStringUtils using the chat-list shake
            // colour resource, so paths that keep spans show it styled.
            result = IMStringUtils.getSpannedContent(context, message, message.length(),
                    R.color.chatlist_shake_color, 0);
        }
        return result;
    }
}
