/*
 * Video tile view for reminder platters that keeps the base data binding and lays itself out as a
 * square about a third of the screen width, less the side padding.
 */
package com.nd.android.im.remind.ui.view.platter.view;

import android.content.Context;
import android.widget.AbsListView;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMVideoTileView;

public class VideoTileView extends DefaultIMVideoTileView {

    public VideoTileView(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        // Only delegates to the base class; unlike the audio and file views, it does not copy
        // editability from the tile here.
        super.initData();
    }


    @Override
    protected void initViewSize() {
        int realWidth = getResources().getDisplayMetrics().widthPixels;//TODO 是除padding前的宽度,有问题再改吧
        // For example, a 1080 px screen with 24 px padding gives a 336 px square.
        int itemWidth = realWidth / 3 - getResources().getDimensionPixelSize(R.dimen.editwidget_windows_left_right_padding);
        AbsListView.LayoutParams lyp = (AbsListView.LayoutParams) getLayoutParams();
        if (lyp == null) {
            lyp = new AbsListView.LayoutParams(itemWidth, itemWidth);
        } else {
            lyp.width = itemWidth;
            lyp.height = itemWidth;
        }

        setLayoutParams(lyp);
    }

}
