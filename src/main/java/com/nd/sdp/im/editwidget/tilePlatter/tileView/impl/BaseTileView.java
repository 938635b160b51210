/*
 * Base tile view: it inflates the subclass layout and finds an optional delete button, then binds
 * to a tile by sizing itself, wiring clicks and loading data. A tap on the delete button removes
 * the tile, and any other tap goes to the tile's own click handling.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

/**
 * 块的视图：点击交给块，可编辑时显示删除按钮
 */
public abstract class BaseTileView extends FrameLayout implements View.OnClickListener {
    protected BaseTile mTile;
    protected View mDeleteView;

    public BaseTileView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mDeleteView = findViewById(R.id.editwidget_iv_delete);
        // Runs during construction, before subclass field initializers, so subclasses must not
        // give initializers to fields that initView sets.
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    public void setTile(BaseTile tile) {
        mTile = tile;
        initViewSize();
        initEvent();
        initData();
    }

    protected void initViewSize() {
        // Example: a 1080-pixel-wide screen with a 16-pixel padding gives 1080/3 - 16 = 344, a
        // square cell.
        int width = getResources().getDisplayMetrics().widthPixels / 3
                - getResources().getDimensionPixelSize(R.dimen.editwidget_windows_left_right_padding);
        setLayoutParams(new AbsListView.LayoutParams(width, width));
    }

    protected void initEvent() {
        setOnClickListener(this);
        if (mDeleteView != null) {
            mDeleteView.setOnClickListener(this);
        }
    }

    public void initData() {
        // The delete button shows only when both the tile and the panel allow editing.
        setEditable(mTile.isEditable() && mTile.getContainer().isEditable());
    }

    public void setEditable(boolean editable) {
        if (mDeleteView != null) {
            mDeleteView.setVisibility(editable ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mDeleteView) {
            mTile.remove();
        } else {
            mTile.onClick(v);
        }
    }
}
