/*
 * View of an outgoing message: content, ids, conversation and flags; setResendAndSave is its only
 * method that changes state.
 */
package com.nd.sdp.core.aidl;

/**
 * 消息接口
 */
public interface IMessage {

    String getSendContent();

    long getMsgId();

    long getTime();

    String getConversationId();

    int getSeq();

    long getInboxMsgId();

    int getResend();

    void setResendAndSave(int nResend);

    int getQosFlag();

    String getLocalMsgID();

    String getContentType();

    boolean isNeedFeedback();

    long getMsgSeq();
}
