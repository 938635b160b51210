/*
 * Base of every tile: it holds its context, its panel, its current view, an editable flag and an
 * optional listener told when the user deletes it. Clicks are left to subclasses.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;

/**
 * 平铺面板中的一块：所在面板、展示它的视图、能否编辑（删除）
 */
public abstract class BaseTile {
    private final Context mContext;
    protected final IPlatter mContainer;
    private View mView;
    /**
     * True by default; the view shows a delete button only when this flag and the panel's flag are
     * both true.
     */
    private boolean mEditable = true;
    private ITileRemovedListener mRemovedListener;

    public BaseTile(Context context, IPlatter container) {
        mContext = context;
        mContainer = container;
    }

    public BaseTile(Context context, IPlatter container, ITileRemovedListener removedListener) {
        this(context, container);
        mRemovedListener = removedListener;
    }

    public Context getContext() {
        return mContext;
    }

    public IPlatter getContainer() {
        return mContainer;
    }

    public View getView() {
        return mView;
    }

    /**
     * Called by the panel's adapter on every bind, since grid views are recycled.
     */
    public void setView(View view) {
        mView = view;
    }

    public boolean isEditable() {
        return mEditable;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    /**
     * 用户删除此块：从面板移除并通知
     */
    public void remove() {
        // Removal comes first, so the listener sees the panel without this tile.
        mContainer.removeTile(this);
        // The listener is optional; when it is null no one is told.
        if (mRemovedListener != null) {
            mRemovedListener.onTileRemoved(this);
        }
    }

    /**
     * 点击此块
     */
    public abstract void onClick(View v);
}
