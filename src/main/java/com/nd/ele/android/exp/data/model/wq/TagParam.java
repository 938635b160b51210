/*
 * Filter condition on wrong questions, given as a tag type and a value; it can travel by Java
 * serialization or by Android Parcel. The Parcel path writes the type then the value, and reads
 * them back in that order.
 */
package com.nd.ele.android.exp.data.model.wq;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 错题的查询条件：标签类型与值（如题型、错因、已掌握、重点关注、章节）
 */
public class TagParam implements Serializable, Parcelable {

    private String mType;
    private String mValue;

    public TagParam() {
    }

    public TagParam(String type, String value) {
        mType = type;
        mValue = value;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mType + ":" + mValue;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so it returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mValue);
    }

    public static final Creator<TagParam> CREATOR = new Creator<TagParam>() {
        @Override
        public TagParam createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString fills the type and
            // the second fills the value, matching writeToParcel.
            return new TagParam(source.readString(), source.readString());
        }

        @Override
        public TagParam[] newArray(int size) {
            return new TagParam[size];
        }
    };
}
