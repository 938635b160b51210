package com.nd.android.coresdk.message.search.history;

/**
 * A message of a conversation's history as the history search gives it: sender, id, time and its
 * content in the IM's form (header lines, a blank line, the body).
 */
public class HistoryMsg {

    private String sender;
    private long msgId;
    private String time;
    private String content;

    public String getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = String.valueOf(sender);
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
