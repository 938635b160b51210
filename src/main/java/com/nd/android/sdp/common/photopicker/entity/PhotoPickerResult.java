/*
 * Parcelable picker result holding the selected paths in order and the original flag, written and
 * read in the same order so the parcel round-trip rebuilds them.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 图片选择器的结果：选中图片的路径，以及是否发送原图
 */
public class PhotoPickerResult implements Parcelable {
    private final ArrayList<String> mPathList;
    private final boolean mIsOriginal;

    public PhotoPickerResult(ArrayList<String> pathList, boolean isOriginal) {
        // Keeps the given list as is; the adapter builds a fresh one on each getSelectedPaths
        // call.
        mPathList = pathList;
        mIsOriginal = isOriginal;
    }

    protected PhotoPickerResult(Parcel in) {
        mPathList = in.createStringArrayList();
        // Must read in the order writeToParcel writes: the list first, then the flag as one byte,
        // 1 for true.
        mIsOriginal = in.readByte() != 0;
    }

    public ArrayList<String> getPathList() {
        return mPathList;
    }

    public boolean isOriginal() {
        return mIsOriginal;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mPathList);
        dest.writeByte((byte) (mIsOriginal ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to recreate the object from a parcel.
     */
    public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {
        @Override
        public PhotoPickerResult createFromParcel(Parcel in) {
            return new PhotoPickerResult(in);
        }

        @Override
        public PhotoPickerResult[] newArray(int size) {
            return new PhotoPickerResult[size];
        }
    };
}
