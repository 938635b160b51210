/*
 * Builds folder row holders for the move list. It inflates item_dir without attaching it, wraps
 * that same view in a CommonDownloadDirView, and passes both to a DirMoveViewHolder.
 */
package com.nd.android.im.filecollection.ui.move.item.viewHolderCreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.CommonDownloadDirView;
import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;
import com.nd.android.im.filecollection.ui.base.item.viewHolderCreator.download.IDownloadViewHolderCreator;
import com.nd.android.im.filecollection.ui.move.item.viewHolder.BaseMoveViewHolder;
import com.nd.android.im.filecollection.ui.move.item.viewHolder.DirMoveViewHolder;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

public class DirMoveViewHolderCreator implements IDownloadViewHolderCreator<BaseMoveViewHolder> {

    public DirMoveViewHolderCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseMoveViewHolder createViewHolder(Context context, ViewGroup parent) {
        // Passing the parent gives the row its layout params. attachToRoot is false, so the list
        // can add the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dir, parent, false);
        // The helper and the holder get the same inflated view, so both act on one row.
        ICommonDownloadView commonDownloadView = new CommonDownloadDirView(view);
        return new DirMoveViewHolder(view, commonDownloadView);
    }

}
