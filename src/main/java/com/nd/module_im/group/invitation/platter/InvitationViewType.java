/*
 * Lists the platter view types, pairing each numeric value with a tile class and a view class.
 * Lookups work either by number or by exact tile class.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

public enum  InvitationViewType {
    Image(0, InvitationImageTile.class, InvitationImageTileView.class),
    Video(1, InvitationVideoTile.class, InvitationVideoTileView.class);
    private int mValue;
    private Class mTile;
    private Class mView;

    private InvitationViewType(int value, Class pTile, Class pView) {
        mValue = value;
        mTile = pTile;
        mView = pView;
    }

    public int getValue() {
        return mValue;
    }

    public static InvitationViewType getType(int pValue) {
    	// Returns null when no value matches; for example, getType(5) gives null.
    	InvitationViewType rt = null;
        for (InvitationViewType t : InvitationViewType.values()) {
            if (t.mValue == pValue) {
                rt = t;
                break;
            }
        }
        return rt;
    }

    public static InvitationViewType getType(BaseTile pTile) {
        InvitationViewType rt = Image;
        for (InvitationViewType t : InvitationViewType.values()) {
            // Matching compares exact classes, so a subclass of either tile class matches nothing
            // and falls back to Image.
            if (t.mTile.equals(pTile.getClass())) {
                rt = t;
                break;
            }
        }
        return rt;
    }

    public Class getTileClass() {
        return mTile;
    }

    public Class getViewClass() {
        return mView;
    }
}
