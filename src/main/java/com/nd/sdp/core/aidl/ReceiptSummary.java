/*
 * Pairs a conversation message id with an unread count for that message, and passes both through a
 * Parcel as a long followed by an int.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiptSummary implements Parcelable {

    private long mConvMsgId;

    private int mUnreadNum;

    /**
     * Both values are taken as given; a negative count is not rejected here.
     */
    public ReceiptSummary(long convMsgId, int unreadNum) {
        mConvMsgId = convMsgId;
        mUnreadNum = unreadNum;
    }

    public long getConvMsgId() {
        return mConvMsgId;
    }

    public void setConvMsgId(long convMsgId) {
        mConvMsgId = convMsgId;
    }

    public int getUnreadNum() {
        return mUnreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        mUnreadNum = unreadNum;
    }

    public static final Parcelable.Creator<ReceiptSummary> CREATOR = new Parcelable.Creator<ReceiptSummary>() {
        @Override
        public ReceiptSummary createFromParcel(Parcel source) {
            return new ReceiptSummary(source);
        }

        @Override
        public ReceiptSummary[] newArray(int size) {
            return new ReceiptSummary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long is written before the int; swapping the order here without changing the
        // constructor would corrupt both values.
        dest.writeLong(mConvMsgId);
        dest.writeInt(mUnreadNum);
    }

    protected ReceiptSummary(Parcel in) {
        this.mConvMsgId = in.readLong();
        this.mUnreadNum = in.readInt();
    }
}
