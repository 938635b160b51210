/*
 * File tile that also carries a thumbnail; its constructors leave the thumbnail unset for
 * subclasses to assign.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;

import java.io.File;

/**
 * 带缩略图的文件块
 */
public abstract class BaseThumbTile extends BaseTransmittableTile {
    /**
     * Null until a subclass constructor sets it; views read it through getThumbFile to show the
     * thumbnail.
     */
    protected ThumbFile mThumbFile;

    public BaseThumbTile(@NonNull Context context, @NonNull IPlatter container, @NonNull File file, ITileRemovedListener removedListener) {
        super(context, container, file, removedListener);
    }

    public BaseThumbTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String dentryId, ITileRemovedListener removedListener) {
        super(context, container, dentryId, removedListener);
    }

    public ThumbFile getThumbFile() {
        return mThumbFile;
    }
}
