/*
 * Maps tiles in the verification platter to views: image tiles get a VerificationImageTileView,
 * add tiles get a DefaultAddTileView, and any other tile yields null.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultAddTileView;

public class VerificationViewFactory implements IViewFactory<BaseTile> {
    @Override
    public int getViewTypeCount() {
        // There is one view type per VerificationViewType constant, so adding a constant raises
        // the count.
        return VerificationViewType.values().length;
    }

    @Override
    public View getViewByType(BaseTile baseTile, Context pContext) {
        if (baseTile instanceof VerificationImageTile) {
            return new VerificationImageTileView(pContext);
        }else if (baseTile instanceof BaseAddTile) {
            return new DefaultAddTileView(pContext);
        }

        return null;
    }

    @Override
    public int getViewType(BaseTile baseTile) {
        // Type numbers come from VerificationViewType, which falls back to Image for unmatched
        // tile classes.
        VerificationViewType oType = VerificationViewType.getType(baseTile);
        return oType.getValue();
    }
}
