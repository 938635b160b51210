/*
 * Image tile view that loads the tile's thumbnail through the shared image loader, showing a
 * default placeholder while loading and on failure.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.widget.ImageView;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseThumbTile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片块的视图：缩略图
 */
public class BaseIMImageTileView extends BaseTileView {
    protected ImageView mThumbView;

    public BaseIMImageTileView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editwidget_tile_image;
    }

    @Override
    protected void initView() {
        mThumbView = (ImageView) findViewById(R.id.editwidget_iv_thumb);
    }

    public ImageView getThumbView() {
        return mThumbView;
    }

    @Override
    public void initData() {
        super.initData();
        ImageLoader loader = ImageLoader.getInstance();
        // Initializes the loader singleton with defaults only if nothing has done so yet.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
        }
        // Memory and disk caching keep rebinds during grid scrolling from loading the image again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.editwidget_thumb_image_default)
                .showImageOnFail(R.drawable.editwidget_thumb_image_default)
                .cacheInMemory(true).cacheOnDisk(true).build();
        // Needs a tile derived from BaseThumbTile with its thumbnail set; the URI is the local
        // file when it exists, otherwise the content-service thumbnail.
        loader.displayImage(((BaseThumbTile) mTile).getThumbFile().getDisplayUri(), mThumbView, options);
    }
}
