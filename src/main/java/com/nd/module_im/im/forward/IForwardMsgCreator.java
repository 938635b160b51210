package com.nd.module_im.im.forward;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 由收藏资料（json）生成要转发的消息
 */
public interface IForwardMsgCreator {
    /**
     * @return 生成的消息，资料不全时为null
     */
    ISDPMessage createMessage(JSONObject content);
}
