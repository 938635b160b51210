/*
 * Supplies the list text for associate messages by filling a string resource with the message
 * title, and the inherited base-class pipelines call getContent to get it.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 组合消息item展示文字
 */
public class AssociateMessageContentSupplier extends BaseMessageContentSupplier {

    public AssociateMessageContentSupplier() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return getAssociateTitle(context, message);
    }

    protected String getAssociateTitle(Context context, ISDPMessage msg) {
        // The cast means only associate messages may reach here, and any other ISDPMessage type
        // throws ClassCastException.
        return context.getString(R.string.im_chat_associate_msgs_title, ((IAssociateMessage) msg).getTitle());
    }

    @NonNull
    @Override
    public String getContentType() {
        // Fixed content type reported through IContentSupplier.
        return "associate/xml";
    }
}
