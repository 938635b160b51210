/*
 * Turns the "rich" string of forwarded content into a rich message. It returns null with a warning
 * when the value is empty or the literal "null".
 */
package com.nd.module_im.im.forward.impl;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONObject;

public class ForwardMsgCreator_Rich extends ForwardMsgCreator_Base {
    @Override
    public ISDPMessage createMessage(JSONObject content) {

        String text = content.optString("rich");

        if (textIsEmpty(text)) {
            Logger.w(ForwardMsgCreator_Rich.class.getSimpleName(), "ForwardMsgCreator_Rich fail : text is empty");
            return null;
        }

        return MessageFactory.createRichMessage(text).create();

    }
}
