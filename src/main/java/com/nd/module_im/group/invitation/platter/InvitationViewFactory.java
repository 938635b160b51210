/*
 * Builds tile views for the platter: the type count and each tile's type number come from
 * InvitationViewType, and each tile class maps to its matching view class.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

public class InvitationViewFactory implements IViewFactory<BaseTile> {

    @Override
    public int getViewTypeCount() {
        return InvitationViewType.values().length;
    }

    @Override
    public View getViewByType(BaseTile baseTile, Context pContext) {
        // A tile that is neither an image nor a video tile gets a null view.
        View view = null;
        if(baseTile instanceof InvitationImageTile) {
            view = new InvitationImageTileView(pContext);
        } else if(baseTile instanceof InvitationVideoTile) {
            view = new InvitationVideoTileView(pContext);
        }
        return view;
    }

    @Override
    public int getViewType(BaseTile baseTile) {
        // A tile class that is not listed falls back to Image's value, 0.
        return InvitationViewType.getType(baseTile).getValue();
    }
}
