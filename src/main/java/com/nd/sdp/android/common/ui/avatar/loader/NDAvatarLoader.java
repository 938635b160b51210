package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;

/**
 * 用户头像的加载入口：NDAvatarLoader.with(context).uid(uid).into(imageView)
 */
public final class NDAvatarLoader {

    private final Context mContext;
    private int mSize;
    private Drawable mPlaceHolder;

    private NDAvatarLoader(Context context) {
        mContext = context;
    }

    public static NDAvatarLoader with(Context context) {
        return new NDAvatarLoader(context);
    }

    /**
     * @param size 头像的边长（像素），-1 为原图
     */
    public NDAvatarLoader forceSize(int size) {
        mSize = size;
        return this;
    }

    /**
     * @param placeHolder 头像下载好之前显示的图
     */
    public NDAvatarLoader placeHolder(Drawable placeHolder) {
        mPlaceHolder = placeHolder;
        return this;
    }

    public NDAvatarDisplay uid(String uid) {
        return new NDAvatarDisplay(mContext, uid, mSize).placeHolder(mPlaceHolder);
    }

    public NDAvatarDisplay uid(long uid) {
        return uid(String.valueOf(uid));
    }
}
