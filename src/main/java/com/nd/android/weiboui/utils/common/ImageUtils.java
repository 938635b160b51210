/*
 * Tells whether an image is a GIF.
 */
package com.nd.android.weiboui.utils.common;

/**
 * 微博图片的判断
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * @param ext 图片的格式，没有时看地址的后缀
     * @return 是否为 GIF 动图
     */
    public static boolean isGifForWeibo(String ext, String uri) {
        if (ext != null && ext.length() > 0) {
            return "gif".equalsIgnoreCase(ext);
        }
        // A null ext with "a/B.GIF" gives true, while ext "jpg" gives false whatever the address.
        return uri != null && uri.toLowerCase().endsWith(".gif");
    }
}
