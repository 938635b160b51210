/*
 * Supplies the add ("+") tile's layout to BaseTileView, which builds the view from the layout id
 * that getLayoutId returns.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;

import com.nd.app.factory.women.voice.R;

/**
 * 添加块的视图：“+”
 */
public class DefaultAddTileView extends BaseTileView {

    public DefaultAddTileView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editwidget_tile_add;
    }
}
