/*
 * Read-only view of an arrived message: sender, content, ids and sequence numbers, conversation,
 * time, and several state and flag values.
 */
package com.nd.sdp.core.aidl;

/**
 * 到达消息接口
 */
public interface IArriveMessage {

    String getSenderUri();

    String getContent();

    long getMsgId();

    long getTime();

    long getInboxMsgId();

    String getConversationId();

    boolean isRead();

    int getConvType();

    boolean isNeedAck();

    boolean isListen();

    boolean isRecall();

    int getPlatformType();

    long getOwnerUid();

    long getMsgSeq();

    int getFlag();

    int getQosFlag();
}
