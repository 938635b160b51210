/*
 * Rebuilds a dispatch-event message from forwarded content. It takes the body string and a header
 * object whose "Event-Dispatch" value is passed separately, with the remaining header entries
 * passed on as a JSON string. A missing part or any exception yields null after a warning.
 */
package com.nd.module_im.im.forward.impl;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONObject;

public class ForwardMsgCreator_Event extends ForwardMsgCreator_Base {


    @Override
    public ISDPMessage createMessage(JSONObject content) {
        String body = content.optString("body");
        if(TextUtils.isEmpty(body)) {
            Logger.w("createEventMesssage","body is null");
            return null;
        }
        try {
            // getJSONObject throws when "header" is absent or not an object, and the catch below
            // turns that into null.
            JSONObject header = content.getJSONObject("header");
            if(header == null) {
                Logger.w("createEventMesssage","header is null");
                return null;
            }
            String eventDispatch = header.optString("Event-Dispatch");
            if(TextUtils.isEmpty(eventDispatch)) {
                Logger.w("createEventMesssage","eventDispatch is null");
                return null;
            }
            // The dispatch entry is removed before serialising, so it is passed only as its own
            // argument and not repeated inside the header string.
            header.remove("Event-Dispatch");
            return MessageFactory.createDispatchEventMessage(eventDispatch,body,header.toString()).create();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("createEventMesssage","header to jsonObj faild");
            return null;
        }
    }
}
