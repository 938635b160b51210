package com.nd.android.sdp.common.photopicker.event;

import android.view.View;

/**
 * 点击网格中的图片
 */
public interface OnPhotoClickListener {
    /**
     * @param view       被点击的图片视图
     * @param position   网格中的位置（显示拍照格时含拍照格）
     * @param showCamera 网格首格是否是拍照格
     */
    void onClick(View view, int position, boolean showCamera);
}
