package com.nd.android.sdp.photoviewpager.longclick;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 长按大图菜单的一项
 */
public interface ILongClickItem {
    String getLabel(Context context);

    /**
     * @param url    大图地址
     * @param bitmap 已显示的图片，还没加载完时为 null
     */
    void onClick(Context context, String url, Bitmap bitmap);
}
