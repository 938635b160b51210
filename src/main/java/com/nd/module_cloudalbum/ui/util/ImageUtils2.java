/*
 * Builds content-service picture URLs for a given width and reads a local image's size by decoding
 * only its header, so no bitmap is loaded into memory.
 */
package com.nd.module_cloudalbum.ui.util;

import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.nd.contentService.ContentService;

import java.io.File;

/**
 * 图片的地址与尺寸。
 */
public final class ImageUtils2 {

    /** 列表缩略图、相册封面、默认的图片宽度（像素） */
    public static final int thumbSize = 160;
    public static final int coverSize = 320;
    public static final int DEFAULT_IMAGE_SIZE = 480;

    private ImageUtils2() {
    }

    /**
     * @param src 图片来源（dentry://{dentry id}）
     * @return 内容服务中按宽度缩放的图片地址
     */
    public static String getImageUrl(String src, int size) {
        // Passing thumbSize, coverSize or DEFAULT_IMAGE_SIZE asks for a 160, 320 or 480 pixel wide
        // version.
        return ContentService.instance.getDownloadPictureUrl(src, size);
    }

    public static void setText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }

    public static int getImageWidth(String path) {
        return decodeBounds(path).outWidth;
    }

    public static int getImageHeight(String path) {
        return decodeBounds(path).outHeight;
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    private static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, the call returns null and only fills outWidth and
        // outHeight, which are -1 when the file cannot be decoded.
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
