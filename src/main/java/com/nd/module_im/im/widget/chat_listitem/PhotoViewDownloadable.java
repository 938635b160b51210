/*
 * Items that open a viewer on click get their downloader through this one method.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.module_im.im.util.PhotoViewExtraDownloader;

/**
 * 点击后打开大图浏览的消息子项：浏览用给定的下载器
 */
public interface PhotoViewDownloadable {
    void setPhotoViewExtraDownloader(PhotoViewExtraDownloader downloader);
}
