/*
 * Mutable holder for a flower request or thank-you message: its type, its text, and md5, size and
 * duration values.
 */
package com.nd.android.backpacksystem.sdk.bean;

/**
 * 求花或答谢的留言：文字（0），或语音（1，文字为语音的 dentry id）
 */
public class FlowerMsgSet {

    /**
     * The class comment pairs 0 with text and 1 with voice; the setter accepts any int.
     */
    private int msgType;
    private String msgText;
    private String md5;
    private long size;
    private long duration;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    /**
     * md5, size and duration have setters only; this class offers no getter for them.
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
