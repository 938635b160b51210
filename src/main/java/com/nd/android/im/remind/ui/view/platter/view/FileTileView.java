/*
 * Square grid view for a FileTile. It shows the alarm's file name and sizes itself to about a
 * third of the screen width. The base class gets only the extension part of the MIME type. Its
 * icon is the local file path, or a 160-size thumbnail URL from the content service when a picture
 * file is not yet downloaded.
 */
package com.nd.android.im.remind.ui.view.platter.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.nd.android.im.remind.ui.view.platter.tile.FileTile;
import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nd.app.factory.women.voice.R;
import com.nd.contentService.ContentService;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMFileTileView;
import com.nd.smartcan.content.CsManager;

import java.io.File;

public class FileTileView extends DefaultIMFileTileView {

    public FileTileView(Context context) {
        super(context);
    }

    @Override
    protected String getMime() {
        // The base class receives the extension rather than the full MIME type, for example "png"
        // instead of "image/png".
        return getMimeExtension();
    }

    private String getMimeExtension() {
        return ((FileTile)mTile).getMimeExtension();
    }

    @Override
    public void initData() {
        super.initData();
        setEditable(mTile.isEditable());
        // Shows the name stored in the alarm content. This is not the store name, which may fall
        // back to the dentry ID.
        tv_file_name.setText(((FileTile)mTile).getContentFileName());
    }

    @Override
    protected void initViewSize() {
        int realWidth = getResources().getDisplayMetrics().widthPixels;//TODO 是除padding前的宽度,有问题再改吧
        // The same third-of-screen square sizing as the other tile views. For example, 720 px with
        // 20 px padding gives 220 px.
        int itemWidth = realWidth / 3 - getResources().getDimensionPixelSize(R.dimen.editwidget_windows_left_right_padding);
        AbsListView.LayoutParams lyp = (AbsListView.LayoutParams) getLayoutParams();
        if (lyp == null) {
            lyp = new AbsListView.LayoutParams(itemWidth, itemWidth);
        } else {
            lyp.width = itemWidth;
            lyp.height = itemWidth;
        }

        setLayoutParams(lyp);
    }

    @Override
    protected String getIconUri() {
        String filePath = ((FileTile) mTile).getPath();

        File file = new File(filePath);
        FileCategoryHelper.FileCategory category = getFileCategory(filePath);
        // Only a missing picture is swapped for a remote thumbnail. Any other missing file keeps
        // its local path, even though the file does not exist.
        if (!file.exists() && category == FileCategoryHelper.FileCategory.Picture) {
            filePath = ContentService.instance.getDownloadPictureUrl(((FileTile) mTile).getDentryID(), CsManager.CS_FILE_SIZE.SIZE_160);
        }
        return filePath;
    }

    private FileCategoryHelper.FileCategory getFileCategory(final String pPath) {
        FileCategoryHelper.FileCategory category = null;
        // The category comes from the MIME extension when there is one. The path, and so its file
        // suffix, is used only when the extension is empty.
        if (!TextUtils.isEmpty(getMimeExtension())) {
            category = FileCategoryHelper.getCategoryFromMime(getMimeExtension());
        } else {
            category = FileCategoryHelper.getCategoryFromPath(pPath);
        }
        return category;
    }
}
