/*
 * Holds one sent message so it can cross process boundaries as a Parcelable and be turned into
 * JSON by Gson. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so the two must change together. The IMessage copy constructor takes the twelve message
 * fields, and setTypeInfo supplies the two classification fields afterwards. Those two fields lack
 * @Expose and @SerializedName, so a Gson instance that only serializes exposed fields leaves them
 * out of the JSON, while the Parcel still carries them.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 消息扩展类
 */
public class BaseSdpMessage implements IMessage, Parcelable {

    /**
     * Android uses this creator to rebuild instances on the receiving side of a Parcel, such as an
     * AIDL call.
     */
    public static final Creator<BaseSdpMessage> CREATOR = new Creator<BaseSdpMessage>() {
        @Override
        public BaseSdpMessage createFromParcel(Parcel in) {
            return new BaseSdpMessage(in);
        }

        @Override
        public BaseSdpMessage[] newArray(int size) {
            return new BaseSdpMessage[size];
        }
    };

    @Expose
    @SerializedName("send_content")
    private String strSendContent = "";

    @Expose
    @SerializedName("msg_id")
    private long lMsgId = 0;

    @Expose
    @SerializedName("time")
    private long lTime = 0;

    @Expose
    @SerializedName("conv_id")
    private String strConvId = "";

    @Expose
    @SerializedName("seq")
    private int nSeq = 0;

    @Expose
    @SerializedName("inbox_msg_id")
    private long lInboxMsgId = 0;

    @Expose
    @SerializedName("resend")
    private int nResend = 0;

    @Expose
    @SerializedName("qos_flag")
    private int nQosFlag = 0;

    @Expose
    @SerializedName("local_msg_id")
    private String strLocalMsgID = "";

    @Expose
    @SerializedName("content_type")
    private String strContentType = "";

    @Expose
    @SerializedName("need_feedback")
    private boolean bNeedFeedback = false;

    @Expose
    @SerializedName("msg_seq")
    private long lMsgSeq = 0;

    //消息分类标记位
    private int nMessageType = 0;

    //具体业务消息Code
    private int nConcreteMsgType = 0;

    public BaseSdpMessage() {

	}

    /**
     * Each read must match the write at the same position; inserting a field in only one of the
     * two methods shifts every later value, for example turning lTime into the bytes of strConvId.
     */
    protected BaseSdpMessage(Parcel in) {
        strSendContent = in.readString();
        lMsgId = in.readLong();
        lTime = in.readLong();
        strConvId = in.readString();
        nSeq = in.readInt();
        lInboxMsgId = in.readLong();
        nResend = in.readInt();
        nQosFlag = in.readInt();
        strLocalMsgID = in.readString();
        strContentType = in.readString();
        // The flag travels as one byte, where any nonzero value reads back as true.
        bNeedFeedback = in.readByte() != 0;
        lMsgSeq = in.readLong();
        nMessageType = in.readInt();
        nConcreteMsgType = in.readInt();
    }

    /**
	 * @param msg 消息实例
	 */
	public BaseSdpMessage(IMessage msg) {
		// Rejecting null here stops the copy from failing part way through with a
		// NullPointerException on the first getter.
		if (msg == null) {
			throw new IllegalArgumentException("null message");
		}

		this.strSendContent = msg.getSendContent();
		this.lMsgId = msg.getMsgId();
		this.lTime = msg.getTime();
		this.strConvId = msg.getConversationId();
		this.nSeq = msg.getSeq();
		this.lInboxMsgId = msg.getInboxMsgId();
		this.nResend = msg.getResend();
        this.nQosFlag = msg.getQosFlag();
		this.strLocalMsgID = msg.getLocalMsgID();
		this.strContentType = msg.getContentType();
		this.bNeedFeedback = msg.isNeedFeedback();
        // nMessageType and nConcreteMsgType are not copied and stay 0 until setTypeInfo or the two
        // setters are called.
        this.lMsgSeq = msg.getMsgSeq();
	}

    /**
     * Sets the classification flag and the business code in one call; getMessageType and
     * getConcreteMsgType return them afterwards.
     */
    public void setTypeInfo(int pOperationType, int pConcreteType) {
        setOperationType(pOperationType);
        setConcreteMsgType(pConcreteType);
    }

    /* 获取消息内容
	 */
	@Override
	public String getSendContent() {
		return strSendContent;
	}

	/* 获取消息Id
	 */
	@Override
	public long getMsgId() {
		return lMsgId;
	}

	/* 获取消息时间戳
	 */
	@Override
	public long getTime() {
		return lTime;
	}

	/* 获取消息所处会话Id
	 */
	@Override
	public String getConversationId() {
		return strConvId;
	}

	/* 获取会话参数，默认为0
	 */
	@Override
	public int getSeq() {
		return nSeq;
	}

	/* 获取收件箱消息Id
	 */
	@Override
	public long getInboxMsgId() {
		return lInboxMsgId;
	}

	/* 获取重发次数，默认为0
	 */
	@Override
	public int getResend() {
		return nResend;
	}
	
	/**
	 * Only stores the count in this object; nothing in this class writes it anywhere else.
	 */
	@Override
	public void setResendAndSave(int nResend) {
		this.nResend = nResend;
	}

    @Override
    public int getQosFlag() {
        return nQosFlag;
    }

    @Override
	public String getLocalMsgID() {
		return strLocalMsgID;
	}

	@Override
	public String getContentType() {
		return strContentType;
	}

	@Override
	public boolean isNeedFeedback() {
		return bNeedFeedback;
	}

    @Override
    public long getMsgSeq() {
        return lMsgSeq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strSendContent);
        dest.writeLong(lMsgId);
        dest.writeLong(lTime);
        dest.writeString(strConvId);
        dest.writeInt(nSeq);
        dest.writeLong(lInboxMsgId);
        dest.writeInt(nResend);
        dest.writeInt(nQosFlag);
        dest.writeString(strLocalMsgID);
        dest.writeString(strContentType);
        // Encodes the boolean as 1 or 0 to match the byte read back in the Parcel constructor.
        dest.writeByte((byte) (bNeedFeedback ? 1 : 0));
        dest.writeLong(lMsgSeq);
        dest.writeInt(nMessageType);
        dest.writeInt(nConcreteMsgType);
    }

    public int getMessageType() {
        return nMessageType;
    }

    public void setOperationType(int nMessageType) {
        this.nMessageType = nMessageType;
    }

    public int getConcreteMsgType() {
        return nConcreteMsgType;
    }

    public void setConcreteMsgType(int nConcreteMsgType) {
        this.nConcreteMsgType = nConcreteMsgType;
    }

	@Override
	public String toString() {
        // Leaves out seq, resend, QoS flag, feedback, msg seq and both type fields, and adds the
        // content at the end.
        return "msgid:" + String.valueOf(lMsgId) + " time:"
                + String.valueOf(lTime) + " convid:" + strConvId
                + " inboxid:" + String.valueOf(lInboxMsgId)
                + " localmsgid:" + strLocalMsgID + " contenttype:" + strContentType + " content:" + strSendContent;

	}

    public String getSingleLineContent() {
        // Removes only CRLF pairs: "a\r\nb" becomes "ab", but "a\nb" is unchanged. If the content
        // is null, which can happen after a copy or a Parcel that carried null, this throws
        // NullPointerException.
        return strSendContent.replace("\r\n", "");
    }
}
