/*
 * Image downloader for the full-size chat picture viewer; it adds nothing to Universal Image
 * Loader's BaseImageDownloader, which handles both remote and local file URIs.
 */
package com.nd.module_im.im.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * 聊天图片的大图浏览所用的下载器：内容服务与本端文件的地址由图片加载的基本下载取得
 */
public class PhotoViewExtraDownloader extends BaseImageDownloader {
    public PhotoViewExtraDownloader(Context context) {
        super(context);
    }

    /**
     * 界面销毁时调用；下载之间不持有资源，没有要释放的
     */
    public void onDestory() {
    }
}
