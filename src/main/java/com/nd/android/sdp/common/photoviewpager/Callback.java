package com.nd.android.sdp.common.photoviewpager;

import android.widget.ImageView;

/**
 * 取得图片在调用方页面上的缩略图视图，大图加载完成前先显示它
 */
public interface Callback {
    /**
     * @return url 对应的缩略图视图，不在屏幕上时为 null
     */
    ImageView getPreviewView(String url);
}
