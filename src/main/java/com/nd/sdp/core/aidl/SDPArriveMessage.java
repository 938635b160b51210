/*
 * Holds one received message as an IArriveMessage, with a setter for each field so a builder can
 * fill it in after the no-argument constructor. It is moved between processes as a Parcelable of
 * sixteen values: strings, longs, ints and four booleans written as bytes. The Parcel constructor
 * and writeToParcel list these values in the same order, and they must stay aligned. Neither flag
 * field is decoded here; both pass through unchanged.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class SDPArriveMessage implements Parcelable, IArriveMessage {
    /**
     * @param strSenderUri 发送者Uri
     */
    private String strSenderUri = "";

    /**
     * @param strContent 消息内容
     */
    private String strContent = "";

    /**
     * @param lMsgId 消息Id
     */
    private long lMsgId = 0;

    /**
     * @param lTime 消息时间
     */
    private long lTime = 0;

    /**
     * @param lInboxMsgId 收件箱消息Id
     */
    private long lInboxMsgId = 0;

    /**
     * @param strConversationId 会话Id
     */
    private String strConversationId = "";

    /**
     * @param nConvType 会话类型
     */
    private int nConvType = 0;

    /**
     * @param isRead 消息是否已读
     */
    private boolean isRead = false;

    /**
     * @param isNeedAck 消息是否需要回执
     */
    private boolean isNeedAck = false;

    /**
     * @param isListen 消息是否直接透传
     */
    private boolean isListen = false;

    /**
     * @param isRecall 消息是否为撤回
     */
    private boolean isRecall = false;

    /**
     * @param nPlatformType 消息来源平台
     */
    private int nPlatformType = 0;

    /**
     * @param lOwnerUid msg所属uid
     */
    private long lOwnerUid = 0;

    /**
     * @param lMsgSeq msg序列号
     */
    private long lMsgSeq = 0;

    /**
     * @param mQosFlag msg质量信息标志位
     */
    private int mQosFlag = 0;

    /**
     * @param mFlag msg业务信息标志位
     */
    private int mFlag = 0;


    /**
     * Android calls this creator to rebuild the message on the side that receives the Parcel.
     */
    public static final Creator<SDPArriveMessage> CREATOR = new Creator<SDPArriveMessage>() {
        @Override
        public SDPArriveMessage createFromParcel(Parcel source) {
            return new SDPArriveMessage(source);
        }

        @Override
        public SDPArriveMessage[] newArray(int size) {
            return new SDPArriveMessage[size];
        }
    };

    /**
     * Leaves every string as "" and every number and flag as 0 or false until the setters run.
     */
    public SDPArriveMessage() {

    }

    /**
     * The reads mirror writeToParcel value for value; an extra field must be added at the same
     * position in both methods.
     */
    protected SDPArriveMessage(Parcel in) {
        strSenderUri = in.readString();
        strContent = in.readString();
        lMsgId = in.readLong();
        lTime = in.readLong();
        lInboxMsgId = in.readLong();
        strConversationId = in.readString();
        nConvType = in.readInt();
        // Each of the four booleans uses one byte, and any nonzero byte means true.
        isRead = in.readByte() != 0;
        isNeedAck = in.readByte() != 0;
        isListen = in.readByte() != 0;
        isRecall = in.readByte() != 0;
        nPlatformType = in.readInt();
        lOwnerUid = in.readLong();
        lMsgSeq = in.readLong();
        mQosFlag = in.readInt();
        mFlag = in.readInt();
    }

    @Override
    public String getSenderUri() {
        return strSenderUri;
    }

    public void setSenderUri(String strSenderUri) {
        this.strSenderUri = strSenderUri;
    }

    @Override
    public String getContent() {
        return strContent;
    }

    public void setContent(String strContent) {
        this.strContent = strContent;
    }

    @Override
    public long getMsgId() {
        return lMsgId;
    }

    public void setMsgId(long lMsgId) {
        this.lMsgId = lMsgId;
    }

    @Override
    public long getTime() {
        return lTime;
    }

    public void setTime(long lTime) {
        this.lTime = lTime;
    }

    @Override
    public long getInboxMsgId() {
        return lInboxMsgId;
    }

    public void setInboxMsgId(long lInboxMsgId) {
        this.lInboxMsgId = lInboxMsgId;
    }

    @Override
    public String getConversationId() {
        return strConversationId;
    }

    public void setConversationId(String strConversationId) {
        this.strConversationId = strConversationId;
    }

    @Override
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public int getConvType() {
        return nConvType;
    }

    public void setConvType(int nConvType) {
        this.nConvType = nConvType;
    }

    @Override
    public boolean isNeedAck() {
        return isNeedAck;
    }

    public void setNeedAck(boolean isNeedAck) {
        this.isNeedAck = isNeedAck;
    }

    @Override
    public boolean isListen() {
        return isListen;
    }

    public void setListen(boolean isListen) {
        this.isListen = isListen;
    }

    /**
     * Has a setter, setRecall, further down, but no constructor argument; a recall is marked only
     * through that setter or a Parcel.
     */
    @Override
    public boolean isRecall() {
        return isRecall;
    }

    @Override
    public int getPlatformType() {
        return this.nPlatformType;
    }

    public void setPlatformType(int nType) {
        nPlatformType = nType;
    }

    public void setRecall(boolean isRecall) {
        this.isRecall = isRecall;
    }

    @Override
    public long getOwnerUid() {
        return lOwnerUid;
    }

    @Override
    public long getMsgSeq() {
        return lMsgSeq;
    }

    /**
     * Returned exactly as stored; this class gives no meaning to its bits.
     */
    @Override
    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        this.mFlag = flag;
    }

    @Override
    public int getQosFlag() {
        return mQosFlag;
    }

    public void setQosFlag(int qosFlag) {
        this.mQosFlag = qosFlag;
    }

    public void setOwnerUid(long lUid) {
        this.lOwnerUid = lUid;
    }

    public void setMsgSeq(long lMsgSeq) {
        this.lMsgSeq = lMsgSeq;
    }

    /**
     * Reports only conversation id, sender and content. For conversation c1, sender u1 and content
     * hi, it gives " ConversationID:c1 Sender:u1Content:hi".
     */
    @Override
    public String toString() {
        return " ConversationID:" + getConversationId() +
                " Sender:" + getSenderUri() + "Content:" + getContent();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strSenderUri);
        dest.writeString(strContent);
        dest.writeLong(lMsgId);
        dest.writeLong(lTime);
        dest.writeLong(lInboxMsgId);
        dest.writeString(strConversationId);
        dest.writeInt(nConvType);
        // Both cast styles used in this method produce the same 1 or 0 byte, matching the byte
        // reads in the Parcel constructor.
        dest.writeByte(isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(isNeedAck ? (byte) 1 : (byte) 0);
        dest.writeByte(isListen ? (byte) 1 : (byte) 0);
        dest.writeByte((byte) (isRecall ? 1 : 0));
        dest.writeInt(nPlatformType);
        dest.writeLong(lOwnerUid);
        dest.writeLong(lMsgSeq);
        dest.writeInt(mQosFlag);
        // The business flag is written last, after the QoS flag, which matches the final two int
        // reads in the Parcel constructor.
        dest.writeInt(mFlag);
    }

}
