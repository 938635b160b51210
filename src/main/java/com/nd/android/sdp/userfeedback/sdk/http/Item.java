/*
 * Parcelable, JSON-mapped form item of a feedback template. It holds a symbol, title, type, option
 * texts and a required flag, plus a local flag that marks the feedback-type item. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and any new field must
 * keep that order on both sides.
 */
package com.nd.android.sdp.userfeedback.sdk.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈模板中的一项：标题、类型与可选的选项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Item implements Parcelable {

    /**
     * Item类型: 0 输入, 1 单选, 2 多选
     */
    @IntDef({0, 1, 2})
    public @interface Type {
    }

    @JsonProperty("symbol")
    private String mSymbol;
    @JsonProperty("title")
    private String mTitle;
    @JsonProperty("type")
    private int mType;
    /**
     * Starts as an empty list, so an item whose JSON has no checks key still returns a non-null
     * list.
     */
    @JsonProperty("checks")
    private List<String> mChecks = new ArrayList<>();
    @JsonProperty("required")
    private boolean mRequired;
    /**
     * 反馈类型一项（不是模板中的项）
     */
    private boolean mIsFeedbackType;

    public Item() {
    }

    protected Item(Parcel in) {
        mSymbol = in.readString();
        mTitle = in.readString();
        mType = in.readInt();
        mChecks = in.createStringArrayList();
        // Booleans travel as a byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        mRequired = in.readByte() != 0;
        // Read last because it is written last; swapping it with mRequired would exchange the two
        // flags.
        mIsFeedbackType = in.readByte() != 0;
    }

    /**
     * Required by Parcelable. newArray only allocates an empty array of the given size.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public String getSymbol() {
        return mSymbol;
    }

    public void setSymbol(String pSymbol) {
        mSymbol = pSymbol;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String pTitle) {
        mTitle = pTitle;
    }

    @Type
    public int getType() {
        return mType;
    }

    public void setType(@Type int pType) {
        mType = pType;
    }

    public List<String> getChecks() {
        return mChecks;
    }

    public void setChecks(List<String> pChecks) {
        mChecks = pChecks;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public void setRequired(boolean pRequired) {
        mRequired = pRequired;
    }

    public boolean isFeedbackType() {
        return mIsFeedbackType;
    }

    public void setIsFeedbackType(boolean pIsFeedbackType) {
        mIsFeedbackType = pIsFeedbackType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSymbol);
        dest.writeString(mTitle);
        dest.writeInt(mType);
        // writeStringList on this side and createStringArrayList on the read side keep the options
        // in their order.
        dest.writeStringList(mChecks);
        dest.writeByte((byte) (mRequired ? 1 : 0));
        dest.writeByte((byte) (mIsFeedbackType ? 1 : 0));
    }
}
