/*
 * Tile whose thumbnail is the tile's own file. A local file reuses its own path as the thumbnail,
 * and a content-service entry reuses its dentry id together with a thumbnail size.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;

import java.io.File;

/**
 * 缩略图就是文件本身的块（图片）
 */
public abstract class BaseAffixThumbTile extends BaseThumbTile {

    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter container, @NonNull File file) {
        this(context, container, file, null);
    }

    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter container, @NonNull File file, ITileRemovedListener removedListener) {
        super(context, container, file, removedListener);
        // Assigned after super returns, because the base constructors leave the thumbnail null.
        mThumbFile = new ThumbFile(file.getPath());
    }

    /**
     * 内容服务上的图片，缩略图为其thumbSize尺寸
     */
    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String dentryId, int thumbSize) {
        this(context, container, dentryId, thumbSize, null);
    }

    public BaseAffixThumbTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String dentryId, int thumbSize, ITileRemovedListener removedListener) {
        super(context, container, dentryId, removedListener);
        // The thumbnail shares the tile's dentry id, so it does not need upload from the start.
        mThumbFile = new ThumbFile(dentryId, thumbSize);
    }
}
