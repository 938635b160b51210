package com.nd.android.sdp.im.boxparser.library;

/**
 * 盒子消息中图片的地址与默认图
 */
public interface ImageUrlGetter {
    /**
     * @return 图片加载前与失败时的默认图，0为用盒子的默认图
     */
    int getDefaultImg(String src);

    /**
     * @return 按视图宽度取图的地址
     */
    String getImageUrl(String src, int width);
}
