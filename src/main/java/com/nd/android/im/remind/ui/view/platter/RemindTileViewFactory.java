/*
 * Maps tiles on the attachment platter to five view types and builds the matching view: 0 for the
 * add view, 1 image, 2 file, 3 audio, 4 video. getViewByType switches on getViewType, so the two
 * cannot disagree.
 */
package com.nd.android.im.remind.ui.view.platter;

import android.content.Context;
import android.view.View;

import com.nd.android.im.remind.ui.view.platter.tile.AudioTile;
import com.nd.android.im.remind.ui.view.platter.tile.FileTile;
import com.nd.android.im.remind.ui.view.platter.view.AudioTileView;
import com.nd.android.im.remind.ui.view.platter.view.FileTileView;
import com.nd.android.im.remind.ui.view.platter.view.ImageTileView;
import com.nd.android.im.remind.ui.view.platter.view.VideoTileView;
import com.nd.android.im.remindview.remindItem.remindImageItem.tile.RemindImageTile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultAddTileView;

/**
 * 提醒的块的视图：添加、图片、文件、语音、视频（MIME为video/*的文件）
 */
public class RemindTileViewFactory implements IViewFactory<BaseTile> {

    @Override
    public int getViewTypeCount() {
        // Must cover every value getViewType returns, 0 through 4.
        return 5;
    }

    @Override
    public int getViewType(BaseTile tile) {
        if (tile instanceof RemindImageTile) {
            return 1;
        }
        // AudioTile is tested before FileTile because it extends FileTile and would otherwise get
        // the file view.
        if (tile instanceof AudioTile) {
            return 3;
        }
        if (tile instanceof FileTile) {
            String mime = ((FileTile) tile).getMime();
            // A file with mime "video/mp4" gets 4; "application/pdf" or a null mime gets 2.
            return mime != null && mime.startsWith("video/") ? 4 : 2;
        }
        // Any other tile falls to 0 and gets the default add view.
        return 0;
    }

    @Override
    public View getViewByType(BaseTile tile, Context context) {
        switch (getViewType(tile)) {
            case 1:
                return new ImageTileView(context);
            case 2:
                return new FileTileView(context);
            case 3:
                return new AudioTileView(context);
            case 4:
                return new VideoTileView(context);
            default:
                return new DefaultAddTileView(context);
        }
    }
}
