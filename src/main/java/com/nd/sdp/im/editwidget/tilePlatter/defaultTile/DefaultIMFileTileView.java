/*
 * File tile view showing an icon, the file name and a download progress label; it implements the
 * progress callbacks so a download can drive it. The name comes from the tile's path. If the file
 * is classified as a picture, the shared image loader replaces the icon with the image itself.
 * Completing a download hides the label and rebinds the data so the now-local file is shown.
 */
package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewDownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTileView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 文件块的视图：图标（图片文件为其缩略图）、文件名与下载进度
 */
public class DefaultIMFileTileView extends BaseTileView implements ITileViewDownloadProgress {
    protected ImageView iv_file_icon;
    protected TextView tv_file_name;
    protected TextView tv_progress;

    public DefaultIMFileTileView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editwidget_tile_file;
    }

    @Override
    protected void initView() {
        iv_file_icon = (ImageView) findViewById(R.id.editwidget_iv_file_icon);
        tv_file_name = (TextView) findViewById(R.id.editwidget_tv_file_name);
        tv_progress = (TextView) findViewById(R.id.editwidget_tv_progress);
    }

    /**
     * @return MIME的扩展名（如pdf），没有时按文件路径判断种类
     */
    protected String getMime() {
        // An empty result makes initData classify by path instead; subclasses override this to
        // classify by MIME.
        return "";
    }

    /**
     * Also used for the picture check when getMime() is empty, so an override changes both the
     * loaded image and the classification.
     */
    protected String getIconUri() {
        return ((BaseTransmittableTile) mTile).getPath();
    }

    @Override
    public void initData() {
        super.initData();
        String path = ((BaseTransmittableTile) mTile).getPath();
        tv_file_name.setText(new File(path).getName());
        String uri = getIconUri();
        // Picture files get the default image placeholder first, and the loader then replaces it.
        boolean picture = FileCategoryHelper.FileCategory.Picture == (getMime().isEmpty()
                ? FileCategoryHelper.getCategoryFromPath(uri) : FileCategoryHelper.getCategoryFromMime(getMime()));
        iv_file_icon.setImageResource(picture ? R.drawable.editwidget_thumb_image_default : R.drawable.editwidget_file_icon);
        if (picture) {
            ImageLoader loader = ImageLoader.getInstance();
            // The loader is a process-wide singleton; initialize it with defaults only if nothing
            // has set it up before.
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
            }
            loader.displayImage(uri.contains("://") ? uri : "file://" + uri, iv_file_icon);
        }
    }

    @Override
    public void onDownloadStart() {
        // A download start shows 0%.
        onDownloadProgress(0);
    }

    @Override
    public void onDownloadProgress(int progress) {
        tv_progress.setVisibility(View.VISIBLE);
        tv_progress.setText(progress + "%");
    }

    @Override
    public void onDownloadCompleted() {
        tv_progress.setVisibility(View.GONE);
        // Rebinds so the icon and name reflect the downloaded local file.
        initData();
    }

    @Override
    public void onDownloadError(Throwable e) {
        tv_progress.setVisibility(View.VISIBLE);
        tv_progress.setText(R.string.editwidget_download_failed);
    }
}
