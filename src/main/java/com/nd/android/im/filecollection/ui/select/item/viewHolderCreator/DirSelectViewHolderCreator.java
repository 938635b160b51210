/*
 * Builds directory rows for the select list. It inflates item_dir_checked, wraps the view in a
 * CommonDownloadDirView, and hands both to a DirSelectViewHolder.
 */
package com.nd.android.im.filecollection.ui.select.item.viewHolderCreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.CommonDownloadDirView;
import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;
import com.nd.android.im.filecollection.ui.base.item.viewHolderCreator.download.IDownloadViewHolderCreator;
import com.nd.android.im.filecollection.ui.select.item.viewHolder.BaseSelectViewHolder;
import com.nd.android.im.filecollection.ui.select.item.viewHolder.DirSelectViewHolder;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

public class DirSelectViewHolderCreator implements IDownloadViewHolderCreator<BaseSelectViewHolder> {

    public DirSelectViewHolderCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseSelectViewHolder createViewHolder(Context context, ViewGroup parent) {
        // With attachToRoot false the list attaches the row itself, and parent only supplies the
        // layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_dir_checked, parent, false);
        // The holder and the download view share the same itemView, so both look up their children
        // in the same inflated row.
        ICommonDownloadView commonDownloadView = new CommonDownloadDirView(itemView);
        return new DirSelectViewHolder(itemView, commonDownloadView);
    }
}
