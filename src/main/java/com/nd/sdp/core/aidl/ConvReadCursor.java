/*
 * Records, for one conversation, the id of the last message read and a time value, in public
 * mutable fields that are sent through a Parcel in the order id of conversation, message id, time.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 会话已读信息类
 */

public class ConvReadCursor implements Parcelable {

    public String conversationId;
    public long lastReadMsgId;
    public long time;

    public ConvReadCursor(String uId, long rId, long rTime) {
        this.conversationId = uId;
        this.lastReadMsgId = rId;
        this.time = rTime;
    }

    /**
     * Leaves time at 0 when no read time is known.
     */
    public ConvReadCursor(String uId, long rId) {
        this.conversationId = uId;
        this.lastReadMsgId = rId;
        this.time = 0;
    }

    public static final Creator<ConvReadCursor> CREATOR = new Creator<ConvReadCursor>() {
        @Override
        public ConvReadCursor createFromParcel(Parcel source) {
            return new ConvReadCursor(source);
        }

        @Override
        public ConvReadCursor[] newArray(int size) {
            return new ConvReadCursor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string, then two longs; the Parcel constructor must read the same three values in
        // this order.
        dest.writeString(conversationId);
        dest.writeLong(lastReadMsgId);
        dest.writeLong(time);
    }

    /**
     * Leaves the id null and both numbers 0 for callers that fill in the public fields directly.
     */
    public ConvReadCursor() {
    }

    protected ConvReadCursor(Parcel in) {
        this.conversationId = in.readString();
        this.lastReadMsgId = in.readLong();
        this.time = in.readLong();
    }

}
