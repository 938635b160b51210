/*
 * Pairs a conversation message id with the uid of its sender, for Gson under the names conv_msg_id
 * and sender_uid and for Parcel transfer as a long followed by a string.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConvMsgInfo implements Parcelable{

    @Expose
    @SerializedName("conv_msg_id")
    private long mConvMsgId;

    @Expose
    @SerializedName("sender_uid")
    private String mSenderUid;

    public ConvMsgInfo(long convMsgId, String senderUid) {
        mConvMsgId = convMsgId;
        mSenderUid = senderUid;
    }

    public long getConvMsgId() {
        return mConvMsgId;
    }

    public void setConvMsgId(long convMsgId) {
        mConvMsgId = convMsgId;
    }

    public String getSenderUid() {
        return mSenderUid;
    }

    public void setSenderUid(String senderUid) {
        mSenderUid = senderUid;
    }

    public static final Parcelable.Creator<ConvMsgInfo> CREATOR = new Parcelable.Creator<ConvMsgInfo>() {
        @Override
        public ConvMsgInfo createFromParcel(Parcel source) {
            return new ConvMsgInfo(source);
        }

        @Override
        public ConvMsgInfo[] newArray(int size) {
            return new ConvMsgInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first and the uid second; the Parcel constructor reads them back in the same
        // order.
        dest.writeLong(mConvMsgId);
        dest.writeString(mSenderUid);
    }

    /**
     * Reached only through CREATOR. It is the only way to build an instance without passing both
     * values.
     */
    protected ConvMsgInfo(Parcel in) {
        this.mConvMsgId = in.readLong();
        this.mSenderUid = in.readString();
    }
}
