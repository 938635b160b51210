package com.nd.module_im.group.verification.platter;

import android.content.Context;

import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseIMImageTileView;

/**
 * 加群申请附件图片的视图
 */
public class VerificationImageTileView extends BaseIMImageTileView {

    public VerificationImageTileView(Context context) {
        super(context);
    }
}
