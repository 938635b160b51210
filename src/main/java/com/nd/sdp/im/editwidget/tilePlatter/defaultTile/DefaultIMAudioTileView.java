/*
 * Audio tile view: the file tile layout with its duration text made visible once the base views
 * are found.
 */
package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * 语音块的视图：文件块加时长
 */
public class DefaultIMAudioTileView extends DefaultIMFileTileView {
    /**
     * Must keep no initializer, since it is assigned in initView, which the base constructor runs
     * before this class's field initializers would.
     */
    protected TextView mTv_duration;

    public DefaultIMAudioTileView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        mTv_duration = (TextView) findViewById(R.id.editwidget_tv_duration);
        mTv_duration.setVisibility(View.VISIBLE);
    }
}
