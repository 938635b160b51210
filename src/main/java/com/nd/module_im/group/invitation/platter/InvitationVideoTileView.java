package com.nd.module_im.group.invitation.platter;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseIMImageTileView;

/**
 * 邀请函视频的视图：缩略图上有播放标记
 */
public class InvitationVideoTileView extends BaseIMImageTileView {

    public InvitationVideoTileView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.editwidget_tv_play).setVisibility(VISIBLE);
    }
}
