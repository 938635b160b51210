/*
 * Turns the "box" string of forwarded content into a box message. It returns null when the field
 * is missing or empty.
 */
package com.nd.module_im.im.forward.impl;

import android.text.TextUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONObject;

public class ForwardMsgCreator_Box extends ForwardMsgCreator_Base{
    @Override
    public ISDPMessage createMessage(JSONObject content) {
        String box = content.optString("box");
        if(TextUtils.isEmpty(box))
            return null;

       return MessageFactory.createBoxMessage(box).create();
    }
}
