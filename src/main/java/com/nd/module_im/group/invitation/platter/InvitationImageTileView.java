package com.nd.module_im.group.invitation.platter;

import android.content.Context;

import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseIMImageTileView;

/**
 * 邀请函图片的视图
 */
public class InvitationImageTileView extends BaseIMImageTileView {

    public InvitationImageTileView(Context context) {
        super(context);
    }
}
