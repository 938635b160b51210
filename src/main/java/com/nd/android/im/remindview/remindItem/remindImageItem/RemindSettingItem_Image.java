/*
 * Platter of reminder image tiles that keeps an add tile at the end while editable and while fewer
 * than nine images are present. Images arrive either as content-service dentry ids or as local
 * files. Each add removes the add tile, appends the image, then lets setEditable decide whether to
 * put the add tile back, which keeps it last.
 */
package com.nd.android.im.remindview.remindItem.remindImageItem;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.nd.android.im.remind.ui.view.platter.RemindTileViewFactory;
import com.nd.android.im.remindview.activity.remindActivity.RemindEditActivity;
import com.nd.android.im.remindview.remindItem.remindImageItem.tile.RemindImageTile;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.sdp.im.editwidget.tilePlatter.platter.TilePlatterView;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提醒的图片设置项：图片块，可编辑时末尾有“+”打开图片选择
 */
public class RemindSettingItem_Image extends TilePlatterView {
    private static final int MAX_IMAGES = 9;
    private final BaseAddTile mAddTile;

    public RemindSettingItem_Image(Context context) {
        super(context);
        setViewFactory(new RemindTileViewFactory());
        mAddTile = new BaseAddTile(context, this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limits the picker to the free slots, e.g. 6 images leave 3. The view's context
                // must be an Activity for this cast.
                PhotoPickerActivity.start((Activity) getContext(), MAX_IMAGES - getImageTiles().size(),
                        RemindEditActivity.PICK_PHOTO_REQUEST_CODE);
            }
        });
    }

    public void addImage(String dentryId) {
        add(new RemindImageTile(getContext(), this, dentryId));
    }

    public void addImage(File image) {
        add(new RemindImageTile(getContext(), this, image));
    }

    private void add(BaseTile tile) {
        // Removing the add tile first places the new image ahead of it.
        removeTile(mAddTile);
        addTile(tile);
        setEditable(isEditable());
    }

    @Override
    public void setEditable(boolean editable) {
        removeTile(mAddTile);
        // At MAX_IMAGES the add tile stays out, e.g. adding the ninth image leaves no add tile.
        if (editable && getImageTiles().size() < MAX_IMAGES) {
            addTile(mAddTile);
        }
        super.setEditable(editable);
    }

    /**
     * Builds a fresh list on each call from tiles of the RemindImageTile class only, so its size
     * counts images and never the add tile.
     */
    public List<RemindImageTile> getImageTiles() {
        List<RemindImageTile> tiles = new ArrayList<>();
        for (BaseTile tile : getExistedTiles(RemindImageTile.class)) {
            tiles.add((RemindImageTile) tile);
        }
        return tiles;
    }
}
