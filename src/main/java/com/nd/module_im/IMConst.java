/*
 * Fixed image sizes for the IM screens; the class only holds constants.
 */
package com.nd.module_im;

/**
 * IM界面的常量
 */
public final class IMConst {
    /** 查看大图时图片的尺寸 */
    public static final int DEFAULT_BIG_SIZE = 480;
    /** 缩略图的尺寸 */
    public static final int DEFAULT_THUMB_SIZE = 160;

    private IMConst() {
    }
}
