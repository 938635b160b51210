/*
 * Serializable result for video-enabled pickers; the constructor copies the list, so later changes
 * to the adapter's selection do not affect a result already built.
 */
package com.nd.android.sdp.common.photopicker.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可选视频时选择器的结果（"SELECTED_PHOTOS_INCLUDE_VIDEO"）：选中的图片与视频，按选中顺序
 */
public class PhotoIncludeVideoResult implements Serializable {
    private final ArrayList<IPickerData> mPickerDataList;
    private final boolean mIsOriginal;

    public PhotoIncludeVideoResult(List<? extends IPickerData> pickerDataList, boolean isOriginal) {
        mPickerDataList = new ArrayList<IPickerData>(pickerDataList);
        mIsOriginal = isOriginal;
    }

    public List<IPickerData> getPickerDataList() {
        return mPickerDataList;
    }

    public boolean isOriginal() {
        return mIsOriginal;
    }
}
