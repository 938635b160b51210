/*
 * Draws a folder row on the shared download-style item layout: the parent binds name, tag,
 * uploader and time, this class adds a fixed folder icon, and download does nothing.
 */
package com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common;

import android.view.View;

import com.nd.app.factory.women.voice.R;

/**
 * 通用-存储（展示信息用下载View展示）-带文件夹
 */
public class CommonDownloadDirView extends CommonDownloadView {
    public CommonDownloadDirView(View itemView) {
        super(itemView);
    }

    @Override
    protected void setupIcon() {
        mIvIcon.setImageDrawable(itemView.getResources().
                getDrawable(R.drawable.clouddisk_icon_folder));
    }

    /**
     * 文件夹，不可下载
     */
    @Override
    public void download() {
    }

}
