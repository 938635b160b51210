package com.nd.android.sdp.common.photoviewpager.callback;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 长按大图的回调
 */
public interface OnPictureLongClickListener {
    /**
     * @param bitmap 已经显示的图片，还没加载完时为 null
     * @return 是否已处理
     */
    boolean onLongClick(View view, String url, Bitmap bitmap);
}
