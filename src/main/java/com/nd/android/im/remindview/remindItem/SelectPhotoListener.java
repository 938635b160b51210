/*
 * Callback that receives the file path of a picked photo.
 */
package com.nd.android.im.remindview.remindItem;

/**
 * 选好了一张图片
 */
public interface SelectPhotoListener {
    void onSelectPhotoResult(String path);
}
