/*
 * Supplies box message view settings: an image URL getter and a default image resource. Every view
 * gets the one shared DEFAULT instance.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.view.View;

import com.nd.app.factory.women.voice.R;

/**
 * 盒子消息视图的设置：图片地址的取得（没有时用图片原地址）与默认图
 */
public class Config {
    private static final Config DEFAULT = new Config();

    private ImageUrlGetter mImageUrlGetter;
    private int mDefaultImg = R.drawable.general_picture_normal;

    /**
     * @return 视图的设置（各盒子视图共用默认设置）
     */
    public static Config getConfig(View view) {
        return DEFAULT;
    }

    /**
     * @return 图片地址的取得，没有时为null
     */
    public ImageUrlGetter getImageUrlGetter() {
        // Nothing in this class assigns the getter, so callers must handle null.
        return mImageUrlGetter;
    }

    public int getDefaultImg() {
        return mDefaultImg;
    }
}
