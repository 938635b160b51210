/*
 * Tile that hands its clicks to a listener supplied by its owner and starts non-editable.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

/**
 * 添加块（“+”）：点击交给使用者，如打开图片选择
 */
public class BaseAddTile extends BaseTile {
    private final View.OnClickListener mOnClickListener;

    public BaseAddTile(Context context, IPlatter container, View.OnClickListener onClickListener) {
        super(context, container);
        mOnClickListener = onClickListener;
        // Non-editable, so its view hides the delete button.
        setEditable(false);
    }

    @Override
    public void onClick(View v) {
        mOnClickListener.onClick(v);
    }
}
