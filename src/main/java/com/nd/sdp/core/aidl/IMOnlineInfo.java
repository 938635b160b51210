/*
 * Carries a user's online state: the uid, an array of platform codes and an iOS push flag, all
 * sent as public fields through a Parcel.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class IMOnlineInfo implements Parcelable{

    public String uid;
    public int[] platforms;
    public boolean isIOsPushing;

    public static final Creator<IMOnlineInfo> CREATOR = new Creator<IMOnlineInfo>() {
        @Override
        public IMOnlineInfo createFromParcel(Parcel in) {
            return new IMOnlineInfo(in);
        }

        @Override
        public IMOnlineInfo[] newArray(int size) {
            return new IMOnlineInfo[size];
        }
    };

    protected IMOnlineInfo(Parcel in) {
        uid = in.readString();
        // createIntArray reads the length written by writeIntArray. A null array, written as
        // length -1, comes back as null, and an empty array comes back empty.
        platforms = in.createIntArray();
        isIOsPushing = in.readByte() != 0;
    }

    public IMOnlineInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeIntArray(platforms);
        // The boolean is sent as a 1 or 0 byte, mirroring the read above.
        dest.writeByte((byte) (isIOsPushing ? 1 : 0));
    }
}
