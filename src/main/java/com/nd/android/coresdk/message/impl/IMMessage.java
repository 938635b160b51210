/*
 * Mutable holder for one IM core message: the body plus its conversation id, sender, message id
 * and time. Each of these is set independently after construction.
 */
package com.nd.android.coresdk.message.impl;

import com.nd.android.coresdk.message.body.IMessageBody;

/**
 * 新版IM内核的消息：消息体，及其会话、发送者、消息id与时间
 */
public class IMMessage {
    private IMessageBody mBody;
    private String mConversationId;
    private String mSender;
    /**
     * The message id and time stay 0 until set. translateHistoryMsg stores a time of 0 when the
     * history entry has no time.
     */
    private long mMsgId;
    private long mTime;

    /**
     * This constructor leaves the body null until setBody is called.
     */
    public IMMessage() {
    }

    public IMMessage(IMessageBody body) {
        mBody = body;
    }

    public IMessageBody getBody() {
        return mBody;
    }

    public void setBody(IMessageBody body) {
        mBody = body;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public String getSender() {
        return mSender;
    }

    public void setSender(String sender) {
        mSender = sender;
    }

    public long getMsgId() {
        return mMsgId;
    }

    public void setMsgId(long msgId) {
        mMsgId = msgId;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }
}
