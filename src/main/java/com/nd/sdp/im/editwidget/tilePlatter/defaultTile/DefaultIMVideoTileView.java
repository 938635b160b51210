/*
 * Video tile view: the file tile layout with its play marker made visible after the base views are
 * found.
 */
package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;
import android.view.View;

import com.nd.app.factory.women.voice.R;

/**
 * 视频块的视图：带播放标记的文件块
 */
public class DefaultIMVideoTileView extends DefaultIMFileTileView {

    public DefaultIMVideoTileView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.editwidget_tv_play).setVisibility(View.VISIBLE);
    }
}
