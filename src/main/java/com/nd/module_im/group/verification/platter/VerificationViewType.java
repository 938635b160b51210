/*
 * Pairs each view type number returned by VerificationViewFactory with its tile class and view
 * class.
 */
package com.nd.module_im.group.verification.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultAddTileView;

public enum VerificationViewType {
    /**
     * These numbers are what getViewType reports; keep them distinct so getType(int) finds exactly
     * one constant for each.
     */
    Image(0,
            VerificationImageTile.class,
            VerificationImageTileView.class),

    Add(1,
            BaseAddTile.class,
            DefaultAddTileView.class);

    private int mValue;
    private Class mTile;
    private Class mView;

    private VerificationViewType(int value,
                                 Class tile,
                                 Class view) {

        mValue = value;
        mTile = tile;
        mView = view;
    }


    public int getValue() {
        return mValue;
    }

    /**
     * Returns null when no constant has the given number, for example 2.
     */
    public static VerificationViewType getType(int pValue) {
        VerificationViewType[] types = VerificationViewType.values();

        for(VerificationViewType type : types ) {
            if( type.mValue == pValue ) {
                return type;
            }
        }

        return null;
    }

    public static VerificationViewType getType(BaseTile pTile) {
        VerificationViewType[] types = VerificationViewType.values();

        // Classes are compared exactly with equals, so a subclass of BaseAddTile does not match
        // Add. Like any unlisted tile, it falls through to Image.
        for (VerificationViewType type : types) {
            if (type.mTile.equals(pTile.getClass())) {
                return type;
            }
        }

        return Image;
    }

    public Class getTileClass() {
        return mTile;
    }

    public Class getViewClass() {
        return mView;
    }
}
